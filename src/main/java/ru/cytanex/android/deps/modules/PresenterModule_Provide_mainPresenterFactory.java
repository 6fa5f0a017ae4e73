/*
 * Builds MainPresenter instances for the dependency graph by resolving eight dependencies from
 * their providers and passing them to PresenterModule.provide_mainPresenter. The constructor or
 * create stores the module and providers once. Each get() then resolves every provider and calls
 * the static provide_mainPresenter, which rejects a null result. The fields never change after
 * construction, so one factory can serve repeated requests, and each request runs the module
 * method again.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_mainPresenterFactory implements Factory<MainPresenter> {
  /**
   * Receiver for provide_mainPresenter; get() passes it on each call instead of calling it
   * directly.
   */
  private final PresenterModule module;

  /**
   * Providers are kept instead of their values, so each get() does a fresh lookup; whether that
   * returns a shared object or a new one depends on each binding.
   */
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<FingerprintAuthHelper> fingerHelperProvider;

  private final Provider<GcmClient> gcmClientProvider;

  private final Provider<PushApiClient> pushApiClientProvider;

  private final Provider<EncryptedStore> encryptedStoreProvider;

  private final Provider<JsonApi> jsonApiProvider;

  /**
   * Arguments are stored without null checks, so a null provider fails only later, when get()
   * dereferences it.
   */
  public PresenterModule_Provide_mainPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> managerProvider,
      Provider<FingerprintAuthHelper> fingerHelperProvider,
      Provider<GcmClient> gcmClientProvider,
      Provider<PushApiClient> pushApiClientProvider,
      Provider<EncryptedStore> encryptedStoreProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.prefsProvider = prefsProvider;
    this.managerProvider = managerProvider;
    this.fingerHelperProvider = fingerHelperProvider;
    this.gcmClientProvider = gcmClientProvider;
    this.pushApiClientProvider = pushApiClientProvider;
    this.encryptedStoreProvider = encryptedStoreProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public MainPresenter get() {
    // Java evaluates arguments left to right, so clientProvider is queried first and
    // jsonApiProvider last; if any provider throws, the later ones are not asked and no presenter
    // is built.
    return provide_mainPresenter(
        module, clientProvider.get(), prefsProvider.get(), managerProvider.get(), fingerHelperProvider.get(), gcmClientProvider.get(), pushApiClientProvider.get(), encryptedStoreProvider.get(), jsonApiProvider.get());
  }

  public static PresenterModule_Provide_mainPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<DataManager> managerProvider,
      Provider<FingerprintAuthHelper> fingerHelperProvider,
      Provider<GcmClient> gcmClientProvider,
      Provider<PushApiClient> pushApiClientProvider,
      Provider<EncryptedStore> encryptedStoreProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new PresenterModule_Provide_mainPresenterFactory(
        module, clientProvider, prefsProvider, managerProvider, fingerHelperProvider, gcmClientProvider, pushApiClientProvider, encryptedStoreProvider, jsonApiProvider);
  }

  /**
   * Takes values that are already resolved, so a caller that holds them can build the presenter
   * without providers; the argument order follows the module method's parameters.
   */
  public static MainPresenter provide_mainPresenter(
      PresenterModule instance,
      IsFrontApi client,
      SharedPrefs prefs,
      DataManager manager,
      FingerprintAuthHelper fingerHelper,
      GcmClient gcmClient,
      PushApiClient pushApiClient,
      EncryptedStore encryptedStore,
      JsonApi jsonApi) {
    // A null return from the module method becomes a NullPointerException here, so get() never
    // hands out null.
    return Preconditions.checkNotNullFromProvides(
        instance.provide_mainPresenter(client, prefs, manager, fingerHelper, gcmClient, pushApiClient, encryptedStore, jsonApi));
  }
}
