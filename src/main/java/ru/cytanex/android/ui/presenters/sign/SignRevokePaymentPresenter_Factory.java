/*
 * Builds SignRevokePaymentPresenter instances for Dagger, taking the JsonApi and IsFrontApi
 * dependencies from providers.
 */
package ru.cytanex.android.ui.presenters.sign;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class SignRevokePaymentPresenter_Factory implements Factory<SignRevokePaymentPresenter> {
  private final Provider<JsonApi> jsonApiProvider;
  private final Provider<IsFrontApi> mClientProvider;

  public SignRevokePaymentPresenter_Factory(Provider<JsonApi> jsonApiProvider, Provider<IsFrontApi> mClientProvider) {
    this.jsonApiProvider = jsonApiProvider;
    this.mClientProvider = mClientProvider;
  }

  /**
   * Each call asks both providers again and constructs a new presenter, so presenters are never
   * reused between calls.
   */
  @Override public SignRevokePaymentPresenter get() {
    return newInstance(jsonApiProvider.get(), mClientProvider.get());
  }

  public static SignRevokePaymentPresenter_Factory create(Provider<JsonApi> jsonApiProvider, Provider<IsFrontApi> mClientProvider) {
    return new SignRevokePaymentPresenter_Factory(jsonApiProvider, mClientProvider);
  }

  /**
   * Constructs a presenter from the given dependencies, without going through any provider.
   */
  public static SignRevokePaymentPresenter newInstance(JsonApi jsonApi, IsFrontApi mClient) {
    return new SignRevokePaymentPresenter(jsonApi, mClient);
  }
}
