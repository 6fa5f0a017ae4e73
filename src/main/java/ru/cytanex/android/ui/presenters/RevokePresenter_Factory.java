/*
 * Dagger factory for RevokePresenter that holds one provider per constructor argument. get() asks
 * each provider for its value and builds a new presenter on every call. create wraps the
 * providers, and newInstance builds a presenter from ready values.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class RevokePresenter_Factory implements Factory<RevokePresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public RevokePresenter_Factory(
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider) {
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RevokePresenter get() {
    // Providers are queried in constructor order on each call, so any scoping is decided by the
    // providers, not by this factory.
    return newInstance(
        clientProvider.get(), dataManagerProvider.get(), prefsProvider.get());
  }

  public static RevokePresenter_Factory create(
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new RevokePresenter_Factory(clientProvider, dataManagerProvider, prefsProvider);
  }

  public static RevokePresenter newInstance(
      IsFrontApi client, DataManager dataManager, SharedPrefs sharedPrefs) {
    return new RevokePresenter(client, dataManager, sharedPrefs);
  }
}
