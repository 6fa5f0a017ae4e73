/*
 * Dagger factory for OperationHistoryIncomingPresenter. get() takes a fresh JsonApi from the
 * provider on every call and passes it to newInstance, which calls the injected constructor
 * directly. create() only stores the provider, so no presenter exists until get() runs, and this
 * class keeps no instance between calls.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class OperationHistoryIncomingPresenter_Factory
    implements Factory<OperationHistoryIncomingPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public OperationHistoryIncomingPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public OperationHistoryIncomingPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static OperationHistoryIncomingPresenter_Factory create(
      Provider<JsonApi> jsonApiProvider) {
    return new OperationHistoryIncomingPresenter_Factory(jsonApiProvider);
  }

  public static OperationHistoryIncomingPresenter newInstance(JsonApi operations) {
    return new OperationHistoryIncomingPresenter(operations);
  }
}
