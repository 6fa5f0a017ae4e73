/*
 * Provides CurrencyCalcPresenter through Dagger using only the stored PresenterModule, since the
 * module method takes no arguments. get() simply forwards to the static helper, which calls
 * provide_currencyCalcPresenter and rejects null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;

public final class PresenterModule_Provide_currencyCalcPresenterFactory
    implements Factory<CurrencyCalcPresenter> {
  private final PresenterModule module;

  public PresenterModule_Provide_currencyCalcPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public CurrencyCalcPresenter get() {
    return provide_currencyCalcPresenter(module);
  }

  public static PresenterModule_Provide_currencyCalcPresenterFactory create(
      PresenterModule module) {
    return new PresenterModule_Provide_currencyCalcPresenterFactory(module);
  }

  public static CurrencyCalcPresenter provide_currencyCalcPresenter(PresenterModule module) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        module.provide_currencyCalcPresenter());
  }
}
