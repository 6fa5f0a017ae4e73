/*
 * Supplies AccountRegistryPresenter by reading IsFrontApi from its provider and handing it to
 * provide_accountRegistryPresenter on the stored module. The static helper throws if that method
 * returns null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountRegistryPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_accountRegistryPresenterFactory implements Factory<AccountRegistryPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  public PresenterModule_Provide_accountRegistryPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }
  @Override
  public AccountRegistryPresenter get() {
    // Every get() resolves the provider again and calls the module method again, so the factory
    // itself keeps no instance.
    return provide_accountRegistryPresenter(module, isFrontApiProvider.get());
  }
  public static PresenterModule_Provide_accountRegistryPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    // create() only wraps its arguments, and nothing is resolved from the provider until get().
    return new PresenterModule_Provide_accountRegistryPresenterFactory(module, isFrontApiProvider);
  }
  public static AccountRegistryPresenter provide_accountRegistryPresenter(PresenterModule instance, IsFrontApi isFrontApi) {
    // This depends on the exact name and signature of the module method, so renaming that method
    // means updating this call too.
    return Preconditions.checkNotNullFromProvides(instance.provide_accountRegistryPresenter(isFrontApi));
  }
}
