/*
 * Builds NewsPresenter by resolving IsFrontApi on each get() and handing it to
 * PresenterModule.provide_newsPresenter, which must not return null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_newsPresenterFactory implements Factory<NewsPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_newsPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public NewsPresenter get() {
    // The provider is asked again on every call, so two get() calls can receive different clients
    // if the binding is unscoped.
    return provide_newsPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_newsPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_newsPresenterFactory(
        module, clientProvider);
  }

  public static NewsPresenter provide_newsPresenter(
      PresenterModule instance,
      IsFrontApi client) {
    // Throws NullPointerException if the module method returns null, so the caller never receives
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provide_newsPresenter(client));
  }
}
