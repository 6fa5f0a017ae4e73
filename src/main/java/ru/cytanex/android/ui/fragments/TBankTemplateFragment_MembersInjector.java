/*
 * Dagger member injector that fills TBankTemplateFragment's presenter field from a provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;

public final class TBankTemplateFragment_MembersInjector implements MembersInjector<TBankTemplateFragment> {
  private final Provider<TBankTemplatePresenter> _presenterProvider;

  public TBankTemplateFragment_MembersInjector(Provider<TBankTemplatePresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TBankTemplateFragment> create(
      Provider<TBankTemplatePresenter> _presenterProvider) {
    return new TBankTemplateFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TBankTemplateFragment instance) {
    // The provider is asked on every injection, so it decides whether each fragment gets a shared
    // or new presenter.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TBankTemplateFragment instance,
      TBankTemplatePresenter _presenter) {
    instance._presenter = _presenter;
  }
}
