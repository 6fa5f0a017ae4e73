/*
 * Builds MyPaymentsPresenter by resolving an IsFrontApi on every get() and passing it to
 * PresenterModule.provide_myPaymentsPresenter; a null result is rejected.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MyPaymentsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_myPaymentsPresenterFactory implements Factory<MyPaymentsPresenter> {
  private final PresenterModule module;

  /**
   * Kept as a provider so each get() does its own lookup instead of reusing a value captured at
   * construction.
   */
  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_myPaymentsPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MyPaymentsPresenter get() {
    return provide_myPaymentsPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_myPaymentsPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_myPaymentsPresenterFactory(
        module, clientProvider);
  }

  public static MyPaymentsPresenter provide_myPaymentsPresenter(
      PresenterModule instance,
      IsFrontApi client) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provide_myPaymentsPresenter(client));
  }
}
