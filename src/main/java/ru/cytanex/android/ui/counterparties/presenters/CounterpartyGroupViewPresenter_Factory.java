/*
 * Supplies CounterpartyGroupViewPresenter instances. get reads one value from each provider, the
 * API first and then the DataManager, and hands them to newInstance, which calls the injected
 * constructor. create only wraps the two providers, which are queried at each get rather than when
 * the factory is built.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class CounterpartyGroupViewPresenter_Factory
    implements Factory<CounterpartyGroupViewPresenter> {
  private final Provider<IsFrontApi> isFrontApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public CounterpartyGroupViewPresenter_Factory(Provider<IsFrontApi> isFrontApiProvider, Provider<DataManager> dataManagerProvider) {
    this.isFrontApiProvider = isFrontApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CounterpartyGroupViewPresenter get() {
    return newInstance(isFrontApiProvider.get(), dataManagerProvider.get());
  }

  public static CounterpartyGroupViewPresenter_Factory create(Provider<IsFrontApi> isFrontApiProvider, Provider<DataManager> dataManagerProvider) {
    return new CounterpartyGroupViewPresenter_Factory(isFrontApiProvider, dataManagerProvider);
  }

  /**
   * This skips the providers and serves callers that already hold both dependencies.
   */
  public static CounterpartyGroupViewPresenter newInstance(IsFrontApi api, DataManager dataManager) {
    return new CounterpartyGroupViewPresenter(api, dataManager);
  }
}
