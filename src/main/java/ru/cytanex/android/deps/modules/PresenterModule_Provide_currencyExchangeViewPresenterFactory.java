/*
 * Supplies CurrencyExchangeViewPresenter instances to Dagger. It holds a PresenterModule and an
 * IsFrontApi provider, resolving the API only when get() is called. The static helper calls the
 * module with that API and throws if the module returns null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CurrencyExchangeViewPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_currencyExchangeViewPresenterFactory
    implements Factory<CurrencyExchangeViewPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_currencyExchangeViewPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public CurrencyExchangeViewPresenter get() {
    // Each call re-resolves the API and re-invokes the module, so nothing is shared between
    // results by this class.
    return provide_currencyExchangeViewPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_currencyExchangeViewPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_currencyExchangeViewPresenterFactory(module, clientProvider);
  }

  public static CurrencyExchangeViewPresenter provide_currencyExchangeViewPresenter(
      PresenterModule module, IsFrontApi api) {
    // A null presenter from the module surfaces as a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(
        module.provide_currencyExchangeViewPresenter(api));
  }
}
