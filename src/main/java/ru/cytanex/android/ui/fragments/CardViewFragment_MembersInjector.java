/*
 * Sets the presenter field of a CardViewFragment from a Provider. The constructor or create stores
 * the provider, and each injectMembers call takes one presenter from it and passes it to
 * inject_presenter, which writes the field directly.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardViewPresenter;

public final class CardViewFragment_MembersInjector implements MembersInjector<CardViewFragment> {
  private final Provider<CardViewPresenter> _presenterProvider;

  public CardViewFragment_MembersInjector(Provider<CardViewPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CardViewFragment> create(Provider<CardViewPresenter> _presenterProvider) {
    return new CardViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CardViewFragment instance) {
    // Whether this is a new or a shared presenter depends on the provider passed in.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(CardViewFragment instance,
      CardViewPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
