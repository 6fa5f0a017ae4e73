/*
 * Delivers the LocationManager that NetworkModule.provideLocationManager derives from a Context.
 * The module and the Context provider are captured once at construction. get then resolves the
 * context and runs the module method, and the result is null-checked before it reaches the caller.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideLocationManagerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // Nothing is cached, so two get calls mean two contextProvider lookups and two module calls.
    return provideLocationManager(module, contextProvider.get());
  }

  public static NetworkModule_ProvideLocationManagerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideLocationManagerFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static LocationManager provideLocationManager(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager(context));
  }
}
