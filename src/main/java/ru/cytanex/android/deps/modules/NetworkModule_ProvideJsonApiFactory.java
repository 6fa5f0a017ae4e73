/*
 * Produces a JsonApi by handing an OkHttpClient from okHttpClientProvider to
 * NetworkModule.provideJsonApi. The client is requested and the module method invoked again on
 * every get call. This factory alone therefore gives no single shared JsonApi.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.apijson.JsonApi;

public final class NetworkModule_ProvideJsonApiFactory implements Factory<JsonApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideJsonApiFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public JsonApi get() {
    return provideJsonApi(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideJsonApiFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideJsonApiFactory(module, okHttpClientProvider);
  }

  /**
   * Dependents can rely on a non-null JsonApi, because a null from the module throws
   * NullPointerException at this point.
   */
  public static JsonApi provideJsonApi(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideJsonApi(okHttpClient));
  }
}
