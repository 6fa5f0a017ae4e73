/*
 * Supplies AccountStatementPresenter by calling provide_accountStatementPresenter on the stored
 * module with an IsFrontApi read from its provider. If the module returns null,
 * checkNotNullFromProvides throws instead of passing null on.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_accountStatementPresenterFactory implements Factory<AccountStatementPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  public PresenterModule_Provide_accountStatementPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }
  @Override
  public AccountStatementPresenter get() {
    // IsFrontApi is resolved afresh on each call, and a new presenter is returned because this
    // class caches nothing.
    return provide_accountStatementPresenter(module, isFrontApiProvider.get());
  }
  public static PresenterModule_Provide_accountStatementPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    // create() only stores its arguments, so the provider is not queried until get().
    return new PresenterModule_Provide_accountStatementPresenterFactory(module, isFrontApiProvider);
  }
  public static AccountStatementPresenter provide_accountStatementPresenter(PresenterModule instance, IsFrontApi isFrontApi) {
    // This mirrors the module method's exact name and parameter, so a change there must be
    // repeated here.
    return Preconditions.checkNotNullFromProvides(instance.provide_accountStatementPresenter(isFrontApi));
  }
}
