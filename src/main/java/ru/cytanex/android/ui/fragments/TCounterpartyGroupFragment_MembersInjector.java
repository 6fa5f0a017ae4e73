/*
 * Fills the presenter field of a TCounterpartyGroupFragment. The injector holds a Provider, and
 * injectMembers asks it for a presenter on each call. The static inject_presenter then writes that
 * presenter into the fragment's public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TCounterpartyGroupPresenter;

public final class TCounterpartyGroupFragment_MembersInjector implements MembersInjector<TCounterpartyGroupFragment> {
  private final Provider<TCounterpartyGroupPresenter> _presenterProvider;

  public TCounterpartyGroupFragment_MembersInjector(
      Provider<TCounterpartyGroupPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TCounterpartyGroupFragment> create(
      Provider<TCounterpartyGroupPresenter> _presenterProvider) {
    return new TCounterpartyGroupFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TCounterpartyGroupFragment instance) {
    // Each call takes a fresh get(), so the fragment receives whatever instance the provider's
    // scope yields.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TCounterpartyGroupFragment instance,
      TCounterpartyGroupPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
