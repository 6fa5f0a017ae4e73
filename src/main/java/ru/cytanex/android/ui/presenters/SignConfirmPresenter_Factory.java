/*
 * Builds SignConfirmPresenter instances: get asks the JsonApi provider for a value on each call
 * and passes it to newInstance, which calls the constructor; create only wraps a provider in a new
 * factory.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class SignConfirmPresenter_Factory implements Factory<SignConfirmPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public SignConfirmPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public SignConfirmPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static SignConfirmPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new SignConfirmPresenter_Factory(jsonApiProvider);
  }

  public static SignConfirmPresenter newInstance(JsonApi jsonApi) {
    return new SignConfirmPresenter(jsonApi);
  }
}
