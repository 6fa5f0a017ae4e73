/*
 * Builds CardStatementPresenter objects for Dagger. get() fetches an IsFrontApi from its single
 * provider and passes it, with the stored PresenterModule, to the static helper. That helper calls
 * provide_cardStatementPresenter and refuses a null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_cardStatementPresenterFactory
    implements Factory<CardStatementPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_cardStatementPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public CardStatementPresenter get() {
    // Nothing is cached, so the module method runs once per get().
    return provide_cardStatementPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_cardStatementPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_cardStatementPresenterFactory(module, clientProvider);
  }

  public static CardStatementPresenter provide_cardStatementPresenter(
      PresenterModule module, IsFrontApi api) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(
        module.provide_cardStatementPresenter(api));
  }
}
