/*
 * Builds OperationViewPresenter from four dependencies: an IsFrontApi client, a DataManager,
 * SharedPrefs and a JsonApi. On each get() it resolves all four providers and passes them to
 * PresenterModule.provide_operationDetailPresenter. The result is checked for null before it is
 * returned. The module and providers are fixed at construction and shared by every call.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_operationDetailPresenterFactory implements Factory<OperationViewPresenter> {
  private final PresenterModule module;

  /**
   * This provider and the three below it are read only inside get(), so no dependency is resolved
   * until a presenter is requested.
   */
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<JsonApi> jsonApiProvider;

  /**
   * Parameter order here must match the order in create and in the static provider method;
   * swapping two providers of the same type would not be caught at compile time.
   */
  public PresenterModule_Provide_operationDetailPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public OperationViewPresenter get() {
    // Providers are resolved left to right, from client to jsonApi; an exception from any of them
    // ends the call before the module method runs.
    return provide_operationDetailPresenter(
        module, clientProvider.get(), dataManagerProvider.get(), prefsProvider.get(), jsonApiProvider.get());
  }

  public static PresenterModule_Provide_operationDetailPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new PresenterModule_Provide_operationDetailPresenterFactory(
        module, clientProvider, dataManagerProvider, prefsProvider, jsonApiProvider);
  }

  /**
   * Lets a caller that already holds the four values build the presenter without going through
   * providers.
   */
  public static OperationViewPresenter provide_operationDetailPresenter(
      PresenterModule instance,
      IsFrontApi client,
      DataManager dataManager,
      SharedPrefs prefs,
      JsonApi jsonApi) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provide_operationDetailPresenter(client, dataManager, prefs, jsonApi));
  }
}
