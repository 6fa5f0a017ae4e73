/*
 * Creates TCurrencyTransferPresenter objects for Dagger from a PresenterModule and providers for
 * IsFrontApi, DataManager and SharedPrefs. The providers are stored at construction and queried
 * only in get(). The static helper then calls the module and enforces a non-null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_currencyTransferPresenterFactory
    implements Factory<TCurrencyTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * Parameter order here must match create and the injection graph's wiring. Swapping the manager
   * and prefs providers would not compile, since their types differ.
   */
  public PresenterModule_Provide_currencyTransferPresenterFactory(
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
  public TCurrencyTransferPresenter get() {
    // The three dependencies are obtained in API, manager, prefs order on every call. The module
    // method is invoked each time, so repeated calls may yield different presenters.
    return provide_currencyTransferPresenter(
        module, clientProvider.get(), managerProvider.get(), prefsProvider.get());
  }

  public static PresenterModule_Provide_currencyTransferPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new PresenterModule_Provide_currencyTransferPresenterFactory(
        module, clientProvider, managerProvider, prefsProvider);
  }

  public static TCurrencyTransferPresenter provide_currencyTransferPresenter(
      PresenterModule module, IsFrontApi api, DataManager manager, SharedPrefs prefs) {
    // checkNotNullFromProvides throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(
        module.provide_currencyTransferPresenter(api, manager, prefs));
  }
}
