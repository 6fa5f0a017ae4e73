/*
 * Fills the presenter field of a BankMessagesListFragment from a Provider. injectMembers asks the
 * provider for a presenter on every call and passes it to inject_presenter. inject_presenter
 * writes the presenter straight into the fragment's field, so that field must stay visible from
 * this package.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankMessagesListPresenter;

public final class BankMessagesListFragment_MembersInjector implements MembersInjector<BankMessagesListFragment> {
  private final Provider<BankMessagesListPresenter> _presenterProvider;

  public BankMessagesListFragment_MembersInjector(
      Provider<BankMessagesListPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<BankMessagesListFragment> create(
      Provider<BankMessagesListPresenter> _presenterProvider) {
    return new BankMessagesListFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(BankMessagesListFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(BankMessagesListFragment instance,
      BankMessagesListPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
