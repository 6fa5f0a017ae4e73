/*
 * Supplies AccountBlockagesPresenter by taking IsFrontApi from its provider on each get() and
 * forwarding it to provide_accountBlockagesPresenter on the held PresenterModule. The static
 * helper rejects a null return with an exception.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountBlockagesPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_accountBlockagesPresenterFactory implements Factory<AccountBlockagesPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  public PresenterModule_Provide_accountBlockagesPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }
  @Override
  public AccountBlockagesPresenter get() {
    // Because nothing is cached here, each call resolves IsFrontApi again and creates a new
    // presenter.
    return provide_accountBlockagesPresenter(module, isFrontApiProvider.get());
  }
  public static PresenterModule_Provide_accountBlockagesPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    // create() does not touch the provider; dependency lookup is deferred to get().
    return new PresenterModule_Provide_accountBlockagesPresenterFactory(module, isFrontApiProvider);
  }
  public static AccountBlockagesPresenter provide_accountBlockagesPresenter(PresenterModule instance, IsFrontApi isFrontApi) {
    // This can be called without a factory instance. A change to the module method's name or
    // parameter must be mirrored here.
    return Preconditions.checkNotNullFromProvides(instance.provide_accountBlockagesPresenter(isFrontApi));
  }
}
