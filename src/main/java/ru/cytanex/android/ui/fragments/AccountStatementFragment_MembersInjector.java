/*
 * Sets the statement fragment's _presenter and _dataManager from two Providers. injectMembers
 * calls get() on each provider once per call and assigns the results through the static setters,
 * which can also be used on their own.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.android.utils.DataManager;

public final class AccountStatementFragment_MembersInjector implements MembersInjector<AccountStatementFragment> {
  private final Provider<AccountStatementPresenter> _presenterProvider;
  private final Provider<DataManager> _dataManagerProvider;

  public AccountStatementFragment_MembersInjector(
      Provider<AccountStatementPresenter> _presenterProvider, Provider<DataManager> _dataManagerProvider) {
    this._presenterProvider = _presenterProvider;
    this._dataManagerProvider = _dataManagerProvider;
  }

  public static MembersInjector<AccountStatementFragment> create(
      Provider<AccountStatementPresenter> _presenterProvider, Provider<DataManager> _dataManagerProvider) {
    return new AccountStatementFragment_MembersInjector(_presenterProvider, _dataManagerProvider);
  }

  /**
   * Field injection happens only here, so a provider that returns a new instance on each get()
   * gives each injected fragment its own presenter.
   */
  @Override
  public void injectMembers(AccountStatementFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
    inject_dataManager(instance, _dataManagerProvider.get());
  }

  public static void inject_presenter(AccountStatementFragment instance,
      AccountStatementPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_dataManager(AccountStatementFragment instance, DataManager _dataManager) {
    instance._dataManager = _dataManager;
  }
}
