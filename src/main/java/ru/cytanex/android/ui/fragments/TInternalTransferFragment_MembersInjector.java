/*
 * Fills the presenter field of a TInternalTransferFragment. The injector holds a Provider, and
 * injectMembers asks it for a presenter on each call. The static inject_presenter then writes that
 * presenter into the fragment's public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;

public final class TInternalTransferFragment_MembersInjector implements MembersInjector<TInternalTransferFragment> {
  private final Provider<TInternalTransferPresenter> _presenterProvider;

  public TInternalTransferFragment_MembersInjector(
      Provider<TInternalTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TInternalTransferFragment> create(
      Provider<TInternalTransferPresenter> _presenterProvider) {
    return new TInternalTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TInternalTransferFragment instance) {
    // Each call takes a fresh get(), so the fragment receives whatever instance the provider's
    // scope yields.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TInternalTransferFragment instance,
      TInternalTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
