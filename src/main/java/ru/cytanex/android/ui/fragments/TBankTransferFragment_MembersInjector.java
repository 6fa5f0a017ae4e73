/*
 * Dagger member injector that fills TBankTransferFragment's presenter field from a provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTransferPresenter;

public final class TBankTransferFragment_MembersInjector implements MembersInjector<TBankTransferFragment> {
  private final Provider<TBankTransferPresenter> _presenterProvider;

  public TBankTransferFragment_MembersInjector(
      Provider<TBankTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TBankTransferFragment> create(
      Provider<TBankTransferPresenter> _presenterProvider) {
    return new TBankTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TBankTransferFragment instance) {
    // The provider is asked on every injection, so it decides whether each fragment gets a shared
    // or new presenter.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TBankTransferFragment instance,
      TBankTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
