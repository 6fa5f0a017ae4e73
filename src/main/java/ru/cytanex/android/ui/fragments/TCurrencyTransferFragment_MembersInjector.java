/*
 * Fills the presenter field of a TCurrencyTransferFragment. The injector holds a Provider, and
 * injectMembers asks it for a presenter on each call. The static inject_presenter then writes that
 * presenter into the fragment's public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;

public final class TCurrencyTransferFragment_MembersInjector implements MembersInjector<TCurrencyTransferFragment> {
  private final Provider<TCurrencyTransferPresenter> _presenterProvider;

  public TCurrencyTransferFragment_MembersInjector(
      Provider<TCurrencyTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TCurrencyTransferFragment> create(
      Provider<TCurrencyTransferPresenter> _presenterProvider) {
    return new TCurrencyTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TCurrencyTransferFragment instance) {
    // Each call takes a fresh get(), so the fragment receives whatever instance the provider's
    // scope yields.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TCurrencyTransferFragment instance,
      TCurrencyTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
