/*
 * Dagger factory for OperationHistorySigningPresenter. get() pulls a JsonApi from the stored
 * provider on each call and hands it to newInstance, which calls the injected constructor.
 * create() only wraps the provider and builds nothing, so any single-instance rule has to come
 * from the component.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class OperationHistorySigningPresenter_Factory
    implements Factory<OperationHistorySigningPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public OperationHistorySigningPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public OperationHistorySigningPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static OperationHistorySigningPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new OperationHistorySigningPresenter_Factory(jsonApiProvider);
  }

  public static OperationHistorySigningPresenter newInstance(JsonApi operations) {
    return new OperationHistorySigningPresenter(operations);
  }
}
