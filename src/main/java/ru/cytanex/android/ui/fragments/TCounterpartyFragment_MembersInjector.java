/*
 * Fills the presenter field of a TCounterpartyFragment. The injector holds a Provider, and
 * injectMembers asks it for a presenter on each call. The static inject_presenter then writes that
 * presenter into the fragment's public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TCounterpartyPresenter;

public final class TCounterpartyFragment_MembersInjector implements MembersInjector<TCounterpartyFragment> {
  private final Provider<TCounterpartyPresenter> _presenterProvider;

  public TCounterpartyFragment_MembersInjector(Provider<TCounterpartyPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TCounterpartyFragment> create(
      Provider<TCounterpartyPresenter> _presenterProvider) {
    return new TCounterpartyFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TCounterpartyFragment instance) {
    // Each call takes a fresh get(), so the fragment receives whatever instance the provider's
    // scope yields.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TCounterpartyFragment instance,
      TCounterpartyPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
