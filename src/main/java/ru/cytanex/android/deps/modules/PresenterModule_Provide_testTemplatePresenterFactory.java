/*
 * Builds TBankTemplatePresenter from an IsFrontApi client, a DataManager and SharedPrefs. Each
 * get() resolves the three providers left to right and passes them to
 * PresenterModule.provide_testTemplatePresenter. A null result is rejected. Apart from the
 * presenter type and module method, it matches the self-transfer factory in inputs and order.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_testTemplatePresenterFactory implements Factory<TBankTemplatePresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Supplies the DataManager; it is resolved after the client and before prefs on every call.
   */
  private final Provider<DataManager> managerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * Stores the module and providers as given; nothing is resolved until get() is called.
   */
  public PresenterModule_Provide_testTemplatePresenterFactory(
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
  public TBankTemplatePresenter get() {
    // Each call resolves all three providers again and runs the module method again, so no
    // presenter is cached in this factory.
    return provide_testTemplatePresenter(module, clientProvider.get(), managerProvider.get(), prefsProvider.get());
  }

  public static PresenterModule_Provide_testTemplatePresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new PresenterModule_Provide_testTemplatePresenterFactory(
        module, clientProvider, managerProvider, prefsProvider);
  }

  /**
   * Lets a caller holding the three values build the presenter without providers, with the same
   * null check as get().
   */
  public static TBankTemplatePresenter provide_testTemplatePresenter(
      PresenterModule instance,
      IsFrontApi client,
      DataManager manager,
      SharedPrefs prefs) {
    // A null from the module method raises NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provide_testTemplatePresenter(client, manager, prefs));
  }
}
