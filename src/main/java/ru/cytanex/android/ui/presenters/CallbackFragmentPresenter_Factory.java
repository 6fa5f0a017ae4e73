/*
 * Builds CallbackFragmentPresenter instances for dependency injection from a DataManager provider
 * and a SharedPrefs provider.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;

public final class CallbackFragmentPresenter_Factory
    implements Factory<CallbackFragmentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public CallbackFragmentPresenter_Factory(
      Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> sharedPrefsProvider) {  
    this.dataManagerProvider = dataManagerProvider;  
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  /**
   * Each call asks both providers again and builds a new presenter, so no presenter is cached
   * here. Whether the dependencies are shared between presenters depends on the providers.
   */
  @Override
  public CallbackFragmentPresenter get() {  
    return newInstance(dataManagerProvider.get(), sharedPrefsProvider.get());
  }

  /**
   * create wraps the providers in a factory, while newInstance builds a presenter directly from
   * dependencies that are already at hand.
   */
  public static CallbackFragmentPresenter_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> sharedPrefsProvider) {  
    return new CallbackFragmentPresenter_Factory(dataManagerProvider, sharedPrefsProvider);
  }

  public static CallbackFragmentPresenter newInstance(DataManager dataManager, SharedPrefs sharedPrefs) {
    return new CallbackFragmentPresenter(dataManager, sharedPrefs);
  }
}
