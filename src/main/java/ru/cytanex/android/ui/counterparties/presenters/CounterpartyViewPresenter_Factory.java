/*
 * Supplies CounterpartyViewPresenter instances. get pulls the API and then the DataManager from
 * their providers on every call and passes them to newInstance, which calls the injected
 * constructor. create only wraps the providers.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class CounterpartyViewPresenter_Factory implements Factory<CounterpartyViewPresenter> {
  private final Provider<IsFrontApi> isFrontApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public CounterpartyViewPresenter_Factory(Provider<IsFrontApi> isFrontApiProvider, Provider<DataManager> dataManagerProvider) {
    this.isFrontApiProvider = isFrontApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CounterpartyViewPresenter get() {
    return newInstance(isFrontApiProvider.get(), dataManagerProvider.get());
  }

  public static CounterpartyViewPresenter_Factory create(Provider<IsFrontApi> isFrontApiProvider, Provider<DataManager> dataManagerProvider) {
    return new CounterpartyViewPresenter_Factory(isFrontApiProvider, dataManagerProvider);
  }

  /**
   * This builds a presenter directly from dependencies the caller already holds, without going
   * through any provider.
   */
  public static CounterpartyViewPresenter newInstance(IsFrontApi api, DataManager dataManager) {
    return new CounterpartyViewPresenter(api, dataManager);
  }
}
