/*
 * Dagger factory for AuthCodeManager, which has no dependencies. get() calls
 * NetworkModule.provideAuthCodeManager each time, so every call yields a new object unless
 * something outside this class caches it.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.gcm.AuthCodeManager;

public final class NetworkModule_ProvideAuthCodeManagerFactory implements Factory<AuthCodeManager> {
  private final NetworkModule module;

  public NetworkModule_ProvideAuthCodeManagerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthCodeManager get() {
    return provideAuthCodeManager(module);
  }

  public static NetworkModule_ProvideAuthCodeManagerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAuthCodeManagerFactory(module);
  }

  public static AuthCodeManager provideAuthCodeManager(NetworkModule instance) {
    // The provider's result must be non-null, and Dagger's check throws a NullPointerException
    // otherwise.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthCodeManager());
  }
}
