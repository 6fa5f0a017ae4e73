/*
 * Dagger factory for OperationHistoryPaidPresenter. Each get() asks the stored provider for a
 * JsonApi and builds a new presenter through newInstance, and create() only wraps the provider.
 * Keeping one presenter per activity is left to the component, since this class caches nothing.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class OperationHistoryPaidPresenter_Factory
    implements Factory<OperationHistoryPaidPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public OperationHistoryPaidPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public OperationHistoryPaidPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static OperationHistoryPaidPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new OperationHistoryPaidPresenter_Factory(jsonApiProvider);
  }

  public static OperationHistoryPaidPresenter newInstance(JsonApi operations) {
    return new OperationHistoryPaidPresenter(operations);
  }
}
