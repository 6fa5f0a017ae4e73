/*
 * Supplies a CardStatementFragment with its presenter. injectMembers takes one
 * CardStatementPresenter from the provider stored at construction and assigns it through
 * inject_presenter to the fragment's _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardStatementPresenter;

public final class CardStatementFragment_MembersInjector implements MembersInjector<CardStatementFragment> {
  private final Provider<CardStatementPresenter> _presenterProvider;

  public CardStatementFragment_MembersInjector(
      Provider<CardStatementPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CardStatementFragment> create(
      Provider<CardStatementPresenter> _presenterProvider) {
    return new CardStatementFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CardStatementFragment instance) {
    // Each call fetches from the provider again. The fragment's own null check in onAttach is what
    // keeps one presenter across re-attaches.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(CardStatementFragment instance,
      CardStatementPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
