/*
 * Supplies CardViewPresenter instances to Dagger from a PresenterModule and an IsFrontApi
 * provider. The provider is only queried inside get(), never at construction. The result then goes
 * through the static helper, which calls the module and checks for null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_cardViewPresenterFactory
    implements Factory<CardViewPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  public PresenterModule_Provide_cardViewPresenterFactory(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public CardViewPresenter get() {
    // A new module call happens on each get(), since the factory keeps no instance.
    return provide_cardViewPresenter(module, clientProvider.get());
  }

  public static PresenterModule_Provide_cardViewPresenterFactory create(
      PresenterModule module, Provider<IsFrontApi> clientProvider) {
    return new PresenterModule_Provide_cardViewPresenterFactory(module, clientProvider);
  }

  public static CardViewPresenter provide_cardViewPresenter(
      PresenterModule module, IsFrontApi api) {
    // Throws NullPointerException if provide_cardViewPresenter yields null.
    return Preconditions.checkNotNullFromProvides(
        module.provide_cardViewPresenter(api));
  }
}
