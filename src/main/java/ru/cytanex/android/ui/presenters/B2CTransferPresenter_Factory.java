/*
 * Supplies B2CTransferPresenter instances from four providers. get pulls a fresh value from each
 * provider on every call and passes them to newInstance, which calls the presenter's injectable
 * constructor. create and newInstance let callers build the factory or a presenter directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class B2CTransferPresenter_Factory implements Factory<B2CTransferPresenter> {
  /**
   * Providers are stored rather than resolved, so each get asks them again.
   */
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<JsonApi> jsonApiProvider;

  public B2CTransferPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider,
      Provider<JsonApi> jsonApiProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
    this.jsonApiProvider = jsonApiProvider;
  }

  @Override
  public B2CTransferPresenter get() {
    // Argument order matches the presenter constructor: client, data manager, prefs, JSON API.
    // Each call returns a new presenter.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), prefsProvider.get(), jsonApiProvider.get());
  }

  public static B2CTransferPresenter_Factory create(Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider,
      Provider<JsonApi> jsonApiProvider) {
    return new B2CTransferPresenter_Factory(clientProvider, dataManagerProvider, prefsProvider, jsonApiProvider);
  }

  public static B2CTransferPresenter newInstance(IsFrontApi client, DataManager dataManager,
      SharedPrefs prefs, JsonApi jsonApi) {
    return new B2CTransferPresenter(client, dataManager, prefs, jsonApi);
  }
}
