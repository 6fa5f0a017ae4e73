/*
 * Supplies a CardLockFragment with its presenter. injectMembers takes one CardLockPresenter from
 * the provider given at construction and passes it to the static inject_presenter, which writes
 * the fragment's _presenter field directly.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardLockPresenter;

public final class CardLockFragment_MembersInjector implements MembersInjector<CardLockFragment> {
  private final Provider<CardLockPresenter> _presenterProvider;

  public CardLockFragment_MembersInjector(Provider<CardLockPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CardLockFragment> create(
      Provider<CardLockPresenter> _presenterProvider) {
    return new CardLockFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CardLockFragment instance) {
    // A new value is fetched from the provider on every call; nothing is cached in this class.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(CardLockFragment instance, CardLockPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
