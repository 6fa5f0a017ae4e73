/*
 * Creates SignLoginPresenter instances from five providers, one per constructor argument: get asks
 * each provider for a value on every call and passes them to newInstance, which calls the
 * constructor directly. create only stores the providers in a new factory.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class SignLoginPresenter_Factory implements Factory<SignLoginPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<AuthCodeManager> authCodeManagerProvider;

  public SignLoginPresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<AuthCodeManager> authCodeManagerProvider) {
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
    this.authCodeManagerProvider = authCodeManagerProvider;
  }

  @Override
  public SignLoginPresenter get() {
    // Providers are read in the constructor's argument order: client, JSON API, data manager,
    // prefs, auth code manager.
    return newInstance(
        clientProvider.get(),
        jsonApiProvider.get(),
        dataManagerProvider.get(),
        prefsProvider.get(),
        authCodeManagerProvider.get());
  }

  /**
   * No provider is called here; values are fetched only when get runs.
   */
  public static SignLoginPresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<AuthCodeManager> authCodeManagerProvider) {
    return new SignLoginPresenter_Factory(
        clientProvider,
        jsonApiProvider,
        dataManagerProvider,
        prefsProvider,
        authCodeManagerProvider);
  }

  public static SignLoginPresenter newInstance(
      IsFrontApi client,
      JsonApi jsonApi,
      DataManager dataManager,
      SharedPrefs prefs,
      AuthCodeManager authCodeManager) {
    // Passes its arguments through unchanged, so their order must match the SignLoginPresenter
    // constructor.
    return new SignLoginPresenter(client, jsonApi, dataManager, prefs, authCodeManager);
  }
}
