/*
 * Fills the presenter field of a BankPaymentsFragment from a Provider. injectMembers asks the
 * provider for a fresh instance on every call and hands it to inject_presenter. inject_presenter
 * writes that instance directly into the fragment's field, so that field must stay reachable from
 * this package.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;

public final class BankPaymentsFragment_MembersInjector implements MembersInjector<BankPaymentsFragment> {
  private final Provider<BankPaymentsPresenter> _presenterProvider;

  public BankPaymentsFragment_MembersInjector(
      Provider<BankPaymentsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<BankPaymentsFragment> create(
      Provider<BankPaymentsPresenter> _presenterProvider) {
    return new BankPaymentsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(BankPaymentsFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(BankPaymentsFragment instance,
      BankPaymentsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
