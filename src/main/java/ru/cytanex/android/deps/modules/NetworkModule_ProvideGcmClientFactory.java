/*
 * Supplies GcmClient objects to a Dagger graph by handing a Context from contextProvider to
 * NetworkModule.provideGcmClient. The constructor and create only store the module and the
 * provider. Each get call resolves the context and calls the module again, because nothing is
 * cached here.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;

public final class NetworkModule_ProvideGcmClientFactory implements Factory<GcmClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideGcmClientFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GcmClient get() {
    // The Context is pulled at request time, not when the factory is built, so a provider that is
    // not ready yet is only a problem once get is called.
    return provideGcmClient(module, contextProvider.get());
  }

  public static NetworkModule_ProvideGcmClientFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideGcmClientFactory(module, contextProvider);
  }

  public static GcmClient provideGcmClient(NetworkModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideGcmClient(context));
  }
}
