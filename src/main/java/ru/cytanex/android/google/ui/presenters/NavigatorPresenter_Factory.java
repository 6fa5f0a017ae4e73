/*
 * Builds NavigatorPresenter from two providers: get asks each provider for a value on every call
 * and passes the API client and the LocationManager to newInstance, which calls the injected
 * constructor. As a result, each get call returns a newly constructed presenter. create is a
 * static way to build the factory itself, and newInstance lets the constructor be called with
 * ready values without any providers.
 */
package ru.cytanex.android.google.ui.presenters;

import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;

public final class NavigatorPresenter_Factory implements Factory<NavigatorPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public NavigatorPresenter_Factory(
      Provider<IsFrontApi> clientProvider, Provider<LocationManager> locationManagerProvider) {
    this.clientProvider = clientProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public NavigatorPresenter get() {
    return newInstance(clientProvider.get(), locationManagerProvider.get());
  }

  public static NavigatorPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<LocationManager> locationManagerProvider) {
    return new NavigatorPresenter_Factory(clientProvider, locationManagerProvider);
  }

  /** Proxies {@link NavigatorPresenter#NavigatorPresenter(IsFrontApi, LocationManager)}. */
  public static NavigatorPresenter newInstance(
      IsFrontApi client, LocationManager locationManager) {
    return new NavigatorPresenter(client, locationManager);
  }
}
