/*
 * Gives an AccountViewFragment its DataManager by assigning the fragment's public field a value
 * taken from a provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class AccountViewFragment_MembersInjector implements MembersInjector<AccountViewFragment> {
  private final Provider<DataManager> _dataManagerProvider;
  public AccountViewFragment_MembersInjector(Provider<DataManager> _dataManagerProvider) {
    this._dataManagerProvider = _dataManagerProvider;
  }
  public static MembersInjector<AccountViewFragment> create(Provider<DataManager> _dataManagerProvider) {
    return new AccountViewFragment_MembersInjector(_dataManagerProvider);
  }
  @Override
  public void injectMembers(AccountViewFragment instance) {
    // A value is fetched from the provider on every call, so whether fragments share one instance
    // depends on the provider.
    inject_dataManager(instance, _dataManagerProvider.get());
  }
  public static void inject_dataManager(
      AccountViewFragment instance, DataManager _dataManager) {
    instance._dataManager = _dataManager;
  }
}
