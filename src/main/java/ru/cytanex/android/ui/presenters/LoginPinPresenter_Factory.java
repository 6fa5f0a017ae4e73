/*
 * Dagger factory for LoginPinPresenter that holds one provider per constructor dependency. get()
 * reads each provider once per call and passes the values to newInstance. newInstance forwards
 * them to the constructor in declared order: API client, JSON API, preferences, cipher manager,
 * data manager and the GCM client. create is the static entry point that wraps the six providers
 * into a factory.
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

@SuppressWarnings("WeakerAccess")
public final class LoginPinPresenter_Factory implements Factory<LoginPinPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<CipherManager> mangerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<GcmClient> gcmClientProvider;

  public LoginPinPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CipherManager> mangerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<GcmClient> gcmClientProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.mangerProvider = mangerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.gcmClientProvider = gcmClientProvider;
  }

  @Override
  public LoginPinPresenter get() {
    // A new presenter is built on every call; nothing is cached here, so scoping is left to the
    // component that uses the factory.
    return newInstance(
        clientProvider.get(),
        jsonApiProvider.get(),
        prefsProvider.get(),
        mangerProvider.get(),
        dataManagerProvider.get(),
        gcmClientProvider.get());
  }

  public static LoginPinPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CipherManager> mangerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<GcmClient> gcmClientProvider) {
    return new LoginPinPresenter_Factory(
        clientProvider,
        jsonApiProvider,
        prefsProvider,
        mangerProvider,
        dataManagerProvider,
        gcmClientProvider);
  }

  /**
   * Lets callers build the presenter from ready values without going through providers.
   */
  public static LoginPinPresenter newInstance(
      IsFrontApi client,
      JsonApi jsonApi,
      SharedPrefs prefs,
      CipherManager manager,
      DataManager dataManager,
      GcmClient gcmClient) {
    return new LoginPinPresenter(client, jsonApi, prefs, manager, dataManager, gcmClient);
  }
}
