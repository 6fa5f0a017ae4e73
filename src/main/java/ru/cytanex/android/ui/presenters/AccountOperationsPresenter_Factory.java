/*
 * Builds AccountOperationsPresenter instances from a provider of IsFrontApi and one of
 * DataManager. get() draws a client and a data manager from the providers and constructs a new
 * presenter on every call, keeping no instance of its own. create and newInstance are static
 * shortcuts for building the factory or a presenter directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class AccountOperationsPresenter_Factory implements Factory<AccountOperationsPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  public AccountOperationsPresenter_Factory(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AccountOperationsPresenter get() {
    return newInstance(clientProvider.get(), dataManagerProvider.get());
  }

  public static AccountOperationsPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider) {
    return new AccountOperationsPresenter_Factory(clientProvider, dataManagerProvider);
  }

  public static AccountOperationsPresenter newInstance(IsFrontApi client, DataManager dataManager) {
    return new AccountOperationsPresenter(client, dataManager);
  }
}
