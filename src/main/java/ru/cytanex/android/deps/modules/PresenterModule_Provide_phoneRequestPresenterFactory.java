/*
 * Builds PhoneRequestPresenter by resolving IsFrontApi on each get() and handing it to
 * PresenterModule.provide_phoneRequestPresenter, which must not return null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_phoneRequestPresenterFactory implements Factory<PhoneRequestPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Stores the arguments unchecked; a null provider fails only when get() is first called.
   */
  public PresenterModule_Provide_phoneRequestPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public PhoneRequestPresenter get() {
    // Each call resolves the client again and runs the module method again, so reuse depends on
    // how those bindings are scoped.
    return provide_phoneRequestPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_phoneRequestPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_phoneRequestPresenterFactory(
        module, clientProvider);
  }

  public static PhoneRequestPresenter provide_phoneRequestPresenter(
      PresenterModule instance,
      IsFrontApi client) {
    // Turns a null result from the module into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provide_phoneRequestPresenter(client));
  }
}
