package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

/**
 * A Dagger Factory for TCounterpartyPresenter. Each get() resolves all three providers and
 * constructs a new presenter, so no instance is kept here. create wraps the providers, and
 * newInstance calls the constructor directly with resolved values.
 */
public final class TCounterpartyPresenter_Factory implements Factory<TCounterpartyPresenter> {
  private final Provider<IsFrontApi> clientProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SharedPrefs> prefsProvider;

  public TCounterpartyPresenter_Factory(Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider) {  
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override 
  public TCounterpartyPresenter get() {  
    // The provider values are passed in the constructor's order: client, data manager, prefs.
    return newInstance(clientProvider.get(), dataManagerProvider.get(), prefsProvider.get());
  }

  public static TCounterpartyPresenter_Factory create(Provider<IsFrontApi> clientProvider, Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider) {  
    return new TCounterpartyPresenter_Factory(clientProvider, dataManagerProvider, prefsProvider);
  }

  public static TCounterpartyPresenter newInstance(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {  
    return new TCounterpartyPresenter(client, dataManager, prefs);
  }
}
