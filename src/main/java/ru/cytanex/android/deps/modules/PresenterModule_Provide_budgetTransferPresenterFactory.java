/*
 * Builds TBudgetTransferPresenter objects for Dagger from a stored PresenterModule plus providers
 * for IsFrontApi, DataManager and SharedPrefs. Dependencies are resolved lazily: nothing is
 * fetched at construction, only inside get(). The static helper can also be called directly with
 * already-resolved values, skipping the providers entirely.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_budgetTransferPresenterFactory
    implements Factory<TBudgetTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public PresenterModule_Provide_budgetTransferPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TBudgetTransferPresenter get() {
    // Every call asks each provider again and calls the module again, so repeated get() calls may
    // return distinct presenters.
    return provide_budgetTransferPresenter(
        module, clientProvider.get(), managerProvider.get(), prefsProvider.get());
  }

  /**
   * Static alternative to the constructor; like it, this only keeps references and resolves no
   * dependency.
   */
  public static PresenterModule_Provide_budgetTransferPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new PresenterModule_Provide_budgetTransferPresenterFactory(
        module, clientProvider, managerProvider, prefsProvider);
  }

  public static TBudgetTransferPresenter provide_budgetTransferPresenter(
      PresenterModule module, IsFrontApi api, DataManager manager, SharedPrefs prefs) {
    // A null from provide_budgetTransferPresenter is turned into a NullPointerException here
    // rather than passed on.
    return Preconditions.checkNotNullFromProvides(
        module.provide_budgetTransferPresenter(api, manager, prefs));
  }
}
