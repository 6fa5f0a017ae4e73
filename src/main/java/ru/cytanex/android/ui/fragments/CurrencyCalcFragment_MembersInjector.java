/*
 * Fills the calculator fragment's presenter field from a Provider: injectMembers asks the provider
 * for an instance on each call and passes it to inject_presenter, which writes the package-private
 * field directly and can also be called without a provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;

public final class CurrencyCalcFragment_MembersInjector implements MembersInjector<CurrencyCalcFragment> {
  private final Provider<CurrencyCalcPresenter> _presenterProvider;

  public CurrencyCalcFragment_MembersInjector(Provider<CurrencyCalcPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<CurrencyCalcFragment> create(
      Provider<CurrencyCalcPresenter> _presenterProvider) {
    return new CurrencyCalcFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(CurrencyCalcFragment instance) {
    // A new get() on every injection; whether that gives a shared instance depends on how the
    // provider is bound.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(CurrencyCalcFragment instance,
      CurrencyCalcPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
