/*
 * Dagger factory that builds DefaultJsonSignConfirmPresenter from a JsonApi provider on each get
 * call; create wraps the provider, and newInstance takes the API directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class DefaultJsonSignConfirmPresenter_Factory implements Factory<DefaultJsonSignConfirmPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public DefaultJsonSignConfirmPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public DefaultJsonSignConfirmPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static DefaultJsonSignConfirmPresenter_Factory create(
      Provider<JsonApi> jsonApiProvider) {
    return new DefaultJsonSignConfirmPresenter_Factory(jsonApiProvider);
  }

  public static DefaultJsonSignConfirmPresenter newInstance(JsonApi jsonApi) {
    return new DefaultJsonSignConfirmPresenter(jsonApi);
  }
}
