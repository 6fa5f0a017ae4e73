/*
 * Supplies AboutBankPresenter by reading IsFrontApi from its provider and passing it to
 * provide_aboutBankPresenter on the stored module. checkNotNullFromProvides guarantees that get()
 * never returns null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_aboutBankPresenterFactory implements Factory<AboutBankPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  public PresenterModule_Provide_aboutBankPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }
  @Override
  public AboutBankPresenter get() {
    // No presenter is kept between calls, so repeated get() calls each produce a new instance.
    return provide_aboutBankPresenter(module, isFrontApiProvider.get());
  }
  public static PresenterModule_Provide_aboutBankPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    // create() stores the provider unread, so IsFrontApi is not resolved until get() runs.
    return new PresenterModule_Provide_aboutBankPresenterFactory(module, isFrontApiProvider);
  }
  public static AboutBankPresenter provide_aboutBankPresenter(PresenterModule instance, IsFrontApi isFrontApi) {
    // This method is bound to the module method's exact name and single IsFrontApi parameter.
    return Preconditions.checkNotNullFromProvides(instance.provide_aboutBankPresenter(isFrontApi));
  }
}
