/*
 * Dagger factory that builds PetitionsListPresenter from providers of JsonApi and IsFrontApi.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PetitionsListPresenter_Factory implements Factory<PetitionsListPresenter> {
  private final Provider<JsonApi> clientProvider;

  private final Provider<IsFrontApi> isFrontApiProvider;

  public PetitionsListPresenter_Factory(
      Provider<JsonApi> clientProvider, Provider<IsFrontApi> isFrontApiProvider) {
    this.clientProvider = clientProvider;
    this.isFrontApiProvider = isFrontApiProvider;
  }

  @Override
  public PetitionsListPresenter get() {
    // Asks both providers anew on each call and constructs a fresh presenter every time, without
    // caching.
    return newInstance(clientProvider.get(), isFrontApiProvider.get());
  }

  public static PetitionsListPresenter_Factory create(
      Provider<JsonApi> clientProvider, Provider<IsFrontApi> isFrontApiProvider) {
    return new PetitionsListPresenter_Factory(clientProvider, isFrontApiProvider);
  }

  /**
   * Static construction path that takes ready instances instead of providers.
   */
  public static PetitionsListPresenter newInstance(JsonApi client, IsFrontApi isFrontApi) {
    return new PetitionsListPresenter(client, isFrontApi);
  }
}
