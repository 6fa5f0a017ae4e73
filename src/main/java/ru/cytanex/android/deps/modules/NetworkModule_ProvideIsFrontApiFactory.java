/*
 * Builds an IsFrontApi from an OkHttpClient: get fetches the client from okhttpProvider and passes
 * it to NetworkModule.provideIsFrontApi. The client comes from the graph, so this API is built on
 * whatever OkHttpClient binding that provider supplies.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.api.IsFrontApi;

public final class NetworkModule_ProvideIsFrontApiFactory implements Factory<IsFrontApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okhttpProvider;

  public NetworkModule_ProvideIsFrontApiFactory(NetworkModule module,
      Provider<OkHttpClient> okhttpProvider) {
    this.module = module;
    this.okhttpProvider = okhttpProvider;
  }

  @Override
  public IsFrontApi get() {
    return provideIsFrontApi(module, okhttpProvider.get());
  }

  public static NetworkModule_ProvideIsFrontApiFactory create(NetworkModule module,
      Provider<OkHttpClient> okhttpProvider) {
    return new NetworkModule_ProvideIsFrontApiFactory(module, okhttpProvider);
  }

  /**
   * A null from the module fails fast with NullPointerException instead of being injected.
   */
  public static IsFrontApi provideIsFrontApi(NetworkModule instance, OkHttpClient okhttp) {
    return Preconditions.checkNotNullFromProvides(instance.provideIsFrontApi(okhttp));
  }
}
