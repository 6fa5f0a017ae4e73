/*
 * Dagger factory for OperationHistoryAllPresenter. Each get() call takes a JsonApi from the stored
 * provider and builds a new presenter through newInstance, while create() only wraps the provider.
 * Any limit to one instance per activity therefore has to come from the component, not from this
 * class.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.apijson.JsonApi;

public final class OperationHistoryAllPresenter_Factory implements Factory<OperationHistoryAllPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  public OperationHistoryAllPresenter_Factory(Provider<JsonApi> jsonApiProvider) {
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public OperationHistoryAllPresenter get() {
    return newInstance(jsonApiProvider.get());
  }

  public static OperationHistoryAllPresenter_Factory create(Provider<JsonApi> jsonApiProvider) {
    return new OperationHistoryAllPresenter_Factory(jsonApiProvider);
  }

  public static OperationHistoryAllPresenter newInstance(JsonApi operations) {
    return new OperationHistoryAllPresenter(operations);
  }
}
