/*
 * Dagger factory for CustomerMessageDetailPresenter. Each get call asks both providers for a value
 * and builds a new presenter through newInstance. create only wraps the providers, and newInstance
 * lets callers pass the dependencies directly.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class CustomerMessageDetailPresenter_Factory implements Factory<CustomerMessageDetailPresenter> {
  private final Provider<IsFrontApi> isFrontApiProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public CustomerMessageDetailPresenter_Factory(Provider<IsFrontApi> isFrontApiProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.isFrontApiProvider = isFrontApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public CustomerMessageDetailPresenter get() {
    // The arguments go in the order the constructor expects: the API client, then the preferences.
    return newInstance(isFrontApiProvider.get(), sharedPrefsProvider.get());
  }

  public static CustomerMessageDetailPresenter_Factory create(
      Provider<IsFrontApi> isFrontApiProvider, Provider<SharedPrefs> sharedPrefsProvider) {
    return new CustomerMessageDetailPresenter_Factory(
        isFrontApiProvider, sharedPrefsProvider);
  }

  public static CustomerMessageDetailPresenter newInstance(IsFrontApi isFrontApi,
      SharedPrefs sharedPrefs) {
    return new CustomerMessageDetailPresenter(isFrontApi, sharedPrefs);
  }
}
