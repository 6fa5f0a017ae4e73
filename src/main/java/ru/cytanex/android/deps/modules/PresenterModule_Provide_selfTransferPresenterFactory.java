/*
 * Builds TSelfTransferPresenter from an IsFrontApi client, a DataManager and SharedPrefs. Each
 * get() resolves the three providers in that order and passes them to
 * PresenterModule.provide_selfTransferPresenter. A null result is rejected. The module and
 * providers are set once at construction and reused by every call.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_selfTransferPresenterFactory implements Factory<TSelfTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Supplies the DataManager; it comes second in every parameter list of this class, before
   * prefsProvider.
   */
  private final Provider<DataManager> managerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * Both providers after the client have different types, so the compiler catches a mismatched
   * order; a null argument does not fail until get() runs.
   */
  public PresenterModule_Provide_selfTransferPresenterFactory(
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
  public TSelfTransferPresenter get() {
    // Each call resolves fresh values and runs the module method again, so whether two presenters
    // share state depends on how the dependencies are scoped.
    return provide_selfTransferPresenter(module, clientProvider.get(), managerProvider.get(), prefsProvider.get());
  }

  public static PresenterModule_Provide_selfTransferPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new PresenterModule_Provide_selfTransferPresenterFactory(
        module, clientProvider, managerProvider, prefsProvider);
  }

  public static TSelfTransferPresenter provide_selfTransferPresenter(
      PresenterModule instance,
      IsFrontApi client,
      DataManager manager,
      SharedPrefs prefs) {
    // A null from the module method raises NullPointerException here instead of being handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provide_selfTransferPresenter(client, manager, prefs));
  }
}
