/*
 * Supplies an AccountBlockagesFragment with its presenter. injectMembers asks the provider for a
 * presenter on each call and writes it into the fragment's public _presenter field through the
 * static inject_presenter, which can also be called directly with a ready presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountBlockagesPresenter;

public final class AccountBlockagesFragment_MembersInjector implements MembersInjector<AccountBlockagesFragment> {
  private final Provider<AccountBlockagesPresenter> _presenterProvider;

  public AccountBlockagesFragment_MembersInjector(
      Provider<AccountBlockagesPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<AccountBlockagesFragment> create(
      Provider<AccountBlockagesPresenter> _presenterProvider) {
    return new AccountBlockagesFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(AccountBlockagesFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(AccountBlockagesFragment instance,
      AccountBlockagesPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
