/*
 * Provides the OkHttpClient that NetworkModule.provideOkClient builds from a Context. The
 * IsFrontApi, JsonApi and PushApiClient factories in this package each take a Provider of
 * OkHttpClient as their input.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkClientFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkClient(module, contextProvider.get());
  }

  public static NetworkModule_ProvideOkClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkClientFactory(module, contextProvider);
  }

  /**
   * A null client from the module is rejected with NullPointerException.
   */
  public static OkHttpClient provideOkClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkClient(context));
  }
}
