/*
 * Injection factory for CardLockPresenter: get() takes the API client and preferences from their
 * providers on each call and builds a new presenter. The static create and newInstance offer the
 * same two paths without an existing factory.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class CardLockPresenter_Factory
    implements Factory<CardLockPresenter> {
  private final Provider<IsFrontApi> apiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public CardLockPresenter_Factory(
      Provider<IsFrontApi> apiProvider, Provider<SharedPrefs> prefsProvider) {  
    this.apiProvider = apiProvider;  
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CardLockPresenter get() {  
    return newInstance(apiProvider.get(), prefsProvider.get());
  }

  public static CardLockPresenter_Factory create(
      Provider<IsFrontApi> apiProvider, Provider<SharedPrefs> prefsProvider) {  
    return new CardLockPresenter_Factory(apiProvider, prefsProvider);
  }

  public static CardLockPresenter newInstance(IsFrontApi api, SharedPrefs prefs) {
    return new CardLockPresenter(api, prefs);
  }
}
