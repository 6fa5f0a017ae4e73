/*
 * Creates TInternalTransferPresenter objects for Dagger from a PresenterModule and providers for
 * IsFrontApi, DataManager and SharedPrefs. Providers are kept unresolved until get() is called.
 * The static helper then passes the resolved values to the module and refuses a null presenter.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_internalTransferPresenterFactory
    implements Factory<TInternalTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * Argument order is module, API, manager, prefs, and create uses the same order.
   */
  public PresenterModule_Provide_internalTransferPresenterFactory(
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
  public TInternalTransferPresenter get() {
    // Every call resolves all three providers again and invokes the module again; reuse across
    // calls is up to provider scoping.
    return provide_internalTransferPresenter(
        module, clientProvider.get(), managerProvider.get(), prefsProvider.get());
  }

  public static PresenterModule_Provide_internalTransferPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new PresenterModule_Provide_internalTransferPresenterFactory(
        module, clientProvider, managerProvider, prefsProvider);
  }

  public static TInternalTransferPresenter provide_internalTransferPresenter(
      PresenterModule module, IsFrontApi api, DataManager manager, SharedPrefs prefs) {
    // Throws NullPointerException if the module's provide_internalTransferPresenter returns null.
    return Preconditions.checkNotNullFromProvides(
        module.provide_internalTransferPresenter(api, manager, prefs));
  }
}
