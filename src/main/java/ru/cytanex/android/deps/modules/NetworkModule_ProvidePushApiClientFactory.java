/*
 * Turns an OkHttpClient into a PushApiClient: get pulls the client from okHttpClientProvider and
 * passes it to NetworkModule.providePushApiClient. The public constructor and create are
 * equivalent ways to build the factory, and both only store the module and the provider.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.weldavel.push.PushApiClient;

public final class NetworkModule_ProvidePushApiClientFactory implements Factory<PushApiClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidePushApiClientFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PushApiClient get() {
    return providePushApiClient(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidePushApiClientFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidePushApiClientFactory(module, okHttpClientProvider);
  }

  /**
   * Can be called directly without a factory. If the module returns null, checkNotNullFromProvides
   * throws NullPointerException.
   */
  public static PushApiClient providePushApiClient(NetworkModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.providePushApiClient(okHttpClient));
  }
}
