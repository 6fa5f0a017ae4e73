/*
 * Sets UserPaymentsFragment._presenter from a Provider, fetching one presenter per injectMembers
 * call. onAttach injects only while the field is still null, so on later attaches the presenter
 * that was first assigned is kept.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;

public final class UserPaymentsFragment_MembersInjector implements MembersInjector<UserPaymentsFragment> {
  private final Provider<UserPaymentsPresenter> _presenterProvider;

  public UserPaymentsFragment_MembersInjector(Provider<UserPaymentsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<UserPaymentsFragment> create(
      Provider<UserPaymentsPresenter> _presenterProvider) {
    return new UserPaymentsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(UserPaymentsFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(UserPaymentsFragment instance,
      UserPaymentsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
