/*
 * Provides MenuPresenter for Dagger through PresenterModule.provide_fullMenuPresenter. It combines
 * four dependencies: IsFrontApi, SharedPrefs, DataManager and JsonApi. They are stored as
 * providers and resolved only in get(), then handed to the static helper, which calls the module
 * and enforces non-null. Nothing is cached, so each get() runs the module method again.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_fullMenuPresenterFactory
    implements Factory<MenuPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<JsonApi> jsonApiProvider;

  /**
   * Here prefs come before the data manager, the reverse of the transfer factories. Callers must
   * follow this class's own order, or the call will not compile.
   */
  public PresenterModule_Provide_fullMenuPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> managerProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.prefsProvider = prefsProvider;
    this.managerProvider = managerProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public MenuPresenter get() {
    // Dependencies are fetched in the listed order on every call, each from its own provider.
    return provide_fullMenuPresenter(
        module,
        clientProvider.get(),
        prefsProvider.get(),
        managerProvider.get(),
        jsonApiProvider.get());
  }

  public static PresenterModule_Provide_fullMenuPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> managerProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new PresenterModule_Provide_fullMenuPresenterFactory(
        module, clientProvider, prefsProvider, managerProvider, jsonApiProvider);
  }

  public static MenuPresenter provide_fullMenuPresenter(
      PresenterModule module,
      IsFrontApi api,
      SharedPrefs prefs,
      DataManager manager,
      JsonApi jsonApi) {
    // A null from the module is rejected with NullPointerException, so the returned MenuPresenter
    // is always non-null.
    return Preconditions.checkNotNullFromProvides(
        module.provide_fullMenuPresenter(api, prefs, manager, jsonApi));
  }
}
