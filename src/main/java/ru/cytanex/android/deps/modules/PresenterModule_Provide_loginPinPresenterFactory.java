/*
 * Supplies LoginPinPresenter instances to Dagger and has the widest set of dependencies in this
 * group. It combines the IsFrontApi client, JsonApi, SharedPrefs, CipherManager, DataManager and
 * GcmClient. The constructor or create stores the module and six providers without calling them.
 * get() resolves all six in a fixed order and forwards them to the static helper. That helper
 * invokes PresenterModule.provide_loginPinPresenter and rejects a null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_loginPinPresenterFactory
    implements Factory<LoginPinPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<CipherManager> cipherManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<GcmClient> gcmClientProvider;

  /**
   * Parameters must stay in this exact order, because create, get and the static helper all pass
   * them positionally.
   */
  public PresenterModule_Provide_loginPinPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CipherManager> cipherManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<GcmClient> gcmClientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.cipherManagerProvider = cipherManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.gcmClientProvider = gcmClientProvider;
  }

  @Override
  public LoginPinPresenter get() {
    // All six providers are queried on every call, left to right as listed. Any provider that
    // throws stops the sequence before the module is reached.
    return provide_loginPinPresenter(
        module,
        clientProvider.get(),
        jsonApiProvider.get(),
        prefsProvider.get(),
        cipherManagerProvider.get(),
        dataManagerProvider.get(),
        gcmClientProvider.get());
  }

  public static PresenterModule_Provide_loginPinPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CipherManager> cipherManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<GcmClient> gcmClientProvider) {
    return new PresenterModule_Provide_loginPinPresenterFactory(
        module,
        clientProvider,
        jsonApiProvider,
        prefsProvider,
        cipherManagerProvider,
        dataManagerProvider,
        gcmClientProvider);
  }

  /**
   * Usable directly with pre-resolved dependencies, bypassing the providers. The argument order
   * matches that of the module method.
   */
  public static LoginPinPresenter provide_loginPinPresenter(
      PresenterModule module,
      IsFrontApi api,
      JsonApi jsonApi,
      SharedPrefs prefs,
      CipherManager cipherManager,
      DataManager dataManager,
      GcmClient gcmClient) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
    // caller receives a null LoginPinPresenter.
    return Preconditions.checkNotNullFromProvides(
        module.provide_loginPinPresenter(
            api, jsonApi, prefs, cipherManager, dataManager, gcmClient));
  }
}
