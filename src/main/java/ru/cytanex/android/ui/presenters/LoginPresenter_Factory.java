/*
 * Builds LoginPresenter instances for Dagger from six providers. get() takes one value from each
 * provider and passes them to the constructor in its parameter order: client, jsonApi, prefs,
 * dataManager, manager, gcmClient. create() builds the factory from the providers, and
 * newInstance() calls the constructor directly with ready values.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CipherManager> managerProvider;

  private final Provider<GcmClient> gcmClientProvider;

  public LoginPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CipherManager> managerProvider,
      Provider<GcmClient> gcmClientProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.managerProvider = managerProvider;
    this.gcmClientProvider = gcmClientProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each call asks every provider again, so whether instances are shared depends on how those
    // providers are bound.
    return newInstance(
        clientProvider.get(),
        jsonApiProvider.get(),
        prefsProvider.get(),
        dataManagerProvider.get(),
        managerProvider.get(),
        gcmClientProvider.get());
  }

  public static LoginPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CipherManager> managerProvider,
      Provider<GcmClient> gcmClientProvider) {
    return new LoginPresenter_Factory(
        clientProvider,
        jsonApiProvider,
        prefsProvider,
        dataManagerProvider,
        managerProvider,
        gcmClientProvider);
  }

  public static LoginPresenter newInstance(
      IsFrontApi client,
      JsonApi jsonApi,
      SharedPrefs shp,
      DataManager dataManager,
      CipherManager manager,
      GcmClient gcmClient) {
    return new LoginPresenter(client, jsonApi, shp, dataManager, manager, gcmClient);
  }
}
