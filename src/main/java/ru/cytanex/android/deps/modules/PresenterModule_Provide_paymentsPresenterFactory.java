/*
 * Builds BankPaymentsPresenter by resolving IsFrontApi on each get() and passing it to
 * PresenterModule.provide_paymentsPresenter; a null result is rejected.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_paymentsPresenterFactory implements Factory<BankPaymentsPresenter> {
  private final PresenterModule module;

  /**
   * Only this provider is needed; its value is fetched again on every get() rather than cached.
   */
  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_paymentsPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public BankPaymentsPresenter get() {
    return provide_paymentsPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_paymentsPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_paymentsPresenterFactory(
        module, clientProvider);
  }

  public static BankPaymentsPresenter provide_paymentsPresenter(
      PresenterModule instance,
      IsFrontApi client) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provide_paymentsPresenter(client));
  }
}
