/*
 * Fills the presenter field of a TBudgetTransferFragment. The injector holds a Provider, and
 * injectMembers asks it for a presenter on each call. It then hands the presenter to the static
 * inject_presenter, which writes it into the fragment's public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;

public final class TBudgetTransferFragment_MembersInjector implements MembersInjector<TBudgetTransferFragment> {
  private final Provider<TBudgetTransferPresenter> _presenterProvider;

  public TBudgetTransferFragment_MembersInjector(Provider<TBudgetTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TBudgetTransferFragment> create(
      Provider<TBudgetTransferPresenter> _presenterProvider) {
    return new TBudgetTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TBudgetTransferFragment instance) {
    // Each call takes a fresh get(), so the fragment receives whatever instance the provider's
    // scope yields.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TBudgetTransferFragment instance,
      TBudgetTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
