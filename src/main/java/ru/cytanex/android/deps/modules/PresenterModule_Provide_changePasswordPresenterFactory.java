/*
 * Creates ChangePasswordPresenter objects for Dagger. The constructor or create stores the module
 * and an IsFrontApi provider. get() resolves the API and passes it to the static helper, which
 * invokes the module's provide method and rejects null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_changePasswordPresenterFactory
    implements Factory<ChangePasswordPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_changePasswordPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // The provider is queried anew on every call, so instance reuse depends on its scope, not on
    // this class.
    return provide_changePasswordPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_changePasswordPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_changePasswordPresenterFactory(module, clientProvider);
  }

  public static ChangePasswordPresenter provide_changePasswordPresenter(
      PresenterModule module, IsFrontApi api) {
    // Non-null is enforced here: a null return from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.provide_changePasswordPresenter(api));
  }
}
