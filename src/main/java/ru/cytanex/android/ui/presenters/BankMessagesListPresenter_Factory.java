/*
 * Creates BankMessagesListPresenter from providers of the API client and DataManager. get resolves
 * both providers on every call, so each call returns a new presenter. The static create and
 * newInstance methods build the factory or the presenter directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class BankMessagesListPresenter_Factory implements Factory<BankMessagesListPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BankMessagesListPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BankMessagesListPresenter get() {
    return newInstance(clientProvider.get(), dataManagerProvider.get());
  }

  public static BankMessagesListPresenter_Factory create(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    return new BankMessagesListPresenter_Factory(clientProvider, dataManagerProvider);
  }

  public static BankMessagesListPresenter newInstance(IsFrontApi client, DataManager dataManager) {
    return new BankMessagesListPresenter(client, dataManager);
  }
}
