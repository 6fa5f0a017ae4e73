/*
 * Dagger factory for CustomerMessagesListPresenter. get asks both providers for a value on each
 * call and passes them to newInstance; create just wraps the two providers.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class CustomerMessagesListPresenter_Factory implements Factory<CustomerMessagesListPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public CustomerMessagesListPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public CustomerMessagesListPresenter get() {
    // The client and the JSON API go in the constructor's order.
    return newInstance(clientProvider.get(), jsonApiProvider.get());
  }

  public static CustomerMessagesListPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<JsonApi> jsonApiProvider) {
    return new CustomerMessagesListPresenter_Factory(clientProvider, jsonApiProvider);
  }

  public static CustomerMessagesListPresenter newInstance(IsFrontApi client, JsonApi jsonApi) {
    return new CustomerMessagesListPresenter(client, jsonApi);
  }
}
