/*
 * Supplies AccountRequisitesPresenter by forwarding to provide_accountRequisitesPresenter on the
 * held PresenterModule. On each get() it reads IsFrontApi from the provider, and the static helper
 * rejects a null presenter.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_accountRequisitesPresenterFactory implements Factory<AccountRequisitesPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  public PresenterModule_Provide_accountRequisitesPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }
  @Override
  public AccountRequisitesPresenter get() {
    // The factory holds no presenter, so every call yields a new one built from whatever the
    // provider returns at that moment.
    return provide_accountRequisitesPresenter(module, isFrontApiProvider.get());
  }
  public static PresenterModule_Provide_accountRequisitesPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    // create() stores the module and provider without calling either of them.
    return new PresenterModule_Provide_accountRequisitesPresenterFactory(module, isFrontApiProvider);
  }
  public static AccountRequisitesPresenter provide_accountRequisitesPresenter(PresenterModule instance, IsFrontApi isFrontApi) {
    // Static access to the same construction path, usable without a factory instance. It is tied
    // to the module method's name and single IsFrontApi parameter.
    return Preconditions.checkNotNullFromProvides(instance.provide_accountRequisitesPresenter(isFrontApi));
  }
}
