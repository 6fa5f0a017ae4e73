/*
 * Fills RatesFragment's injected presenter field: create wraps a provider, injectMembers takes one
 * presenter from it and assigns it through inject_presenter, which can also be called directly
 * with a ready instance.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.RatesPresenter;

public final class RatesFragment_MembersInjector implements MembersInjector<RatesFragment> {

  private final Provider<RatesPresenter> _presenterProvider;

  public RatesFragment_MembersInjector(Provider<RatesPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<RatesFragment> create(Provider<RatesPresenter> _presenterProvider) {
    return new RatesFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(RatesFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(RatesFragment instance, RatesPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
