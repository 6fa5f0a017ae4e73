/*
 * Builds DetailNewsPresenter objects for Dagger from a PresenterModule and an IsFrontApi provider.
 * get() resolves the API on demand and forwards to the static helper. That helper calls the module
 * and turns a null result into an exception.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_detailNewsPresenterFactory
    implements Factory<DetailNewsPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_detailNewsPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DetailNewsPresenter get() {
    // A fresh module call happens per get(); reuse of the API instance depends on the provider's
    // scope.
    return provide_detailNewsPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_detailNewsPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_detailNewsPresenterFactory(module, clientProvider);
  }

  public static DetailNewsPresenter provide_detailNewsPresenter(
      PresenterModule module, IsFrontApi api) {
    // Throws NullPointerException if provide_detailNewsPresenter returns null.
    return Preconditions.checkNotNullFromProvides(
        module.provide_detailNewsPresenter(api));
  }
}
