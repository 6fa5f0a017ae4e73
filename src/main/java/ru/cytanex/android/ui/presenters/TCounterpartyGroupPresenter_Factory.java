/*
 * A Dagger Factory for TCounterpartyGroupPresenter. Each get() takes a value from each of the
 * three providers and builds a new presenter, so nothing is cached here. create wraps the
 * providers in a factory, and newInstance calls the constructor with values that are already
 * resolved.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class TCounterpartyGroupPresenter_Factory implements Factory<TCounterpartyGroupPresenter> {
  private final Provider<IsFrontApi> clientProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SharedPrefs> prefsProvider;

  public TCounterpartyGroupPresenter_Factory(Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider) {  
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override 
  public TCounterpartyGroupPresenter get() {  
    // The providers are read in the constructor's parameter order: client, data manager, prefs.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), prefsProvider.get());
  }

  public static TCounterpartyGroupPresenter_Factory create(Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider) {  
    return new TCounterpartyGroupPresenter_Factory(clientProvider, dataManagerProvider, prefsProvider);
  }

  /**
   * This bypasses the providers and takes already-resolved dependencies.
   */
  public static TCounterpartyGroupPresenter newInstance(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {  
    return new TCounterpartyGroupPresenter(client, dataManager, prefs);
  }
}
