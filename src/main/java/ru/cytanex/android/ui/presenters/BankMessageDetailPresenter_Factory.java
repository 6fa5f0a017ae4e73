/*
 * Builds BankMessageDetailPresenter from an API client provider and a DataManager provider,
 * resolving both again on every get call. create and newInstance allow direct construction.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class BankMessageDetailPresenter_Factory implements Factory<BankMessageDetailPresenter> {
  /**
   * Supplies the IsFrontApi passed to the presenter as its client.
   */
  private final Provider<IsFrontApi> isFrontApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BankMessageDetailPresenter_Factory(Provider<IsFrontApi> isFrontApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.isFrontApiProvider = isFrontApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BankMessageDetailPresenter get() {
    // Each call yields a new presenter.
    return newInstance(isFrontApiProvider.get(), dataManagerProvider.get());
  }

  public static BankMessageDetailPresenter_Factory create(
      Provider<IsFrontApi> isFrontApiProvider, Provider<DataManager> dataManagerProvider) {
    return new BankMessageDetailPresenter_Factory(isFrontApiProvider, dataManagerProvider);
  }

  public static BankMessageDetailPresenter newInstance(IsFrontApi client, DataManager dataManager) {
    return new BankMessageDetailPresenter(client, dataManager);
  }
}
