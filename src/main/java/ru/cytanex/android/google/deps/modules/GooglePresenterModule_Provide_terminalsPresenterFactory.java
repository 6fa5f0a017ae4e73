/*
 * Dagger factory for the NavigatorPresenter binding. Each get() takes fresh arguments from the two
 * providers and passes them to the module method. A null result from that method is rejected.
 */
package ru.cytanex.android.google.deps.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.google.ui.presenters.NavigatorPresenter;
import ru.cytanex.api.IsFrontApi;

public final class GooglePresenterModule_Provide_terminalsPresenterFactory implements Factory<NavigatorPresenter> {
    private final GooglePresenterModule module;

    /**
     * Supplies the IsFrontApi argument, and is called anew on every get().
     */
    private final Provider<IsFrontApi> clientProvider;

    private final Provider<LocationManager> locationManagerProvider;

    public GooglePresenterModule_Provide_terminalsPresenterFactory(
            GooglePresenterModule module,
            Provider<IsFrontApi> clientProvider,
            Provider<LocationManager> locationManagerProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.locationManagerProvider = locationManagerProvider;
    }

    @Override
    public NavigatorPresenter get() {
        // Nothing is cached here, so each call builds a new presenter. Any reuse is up to whatever
        // holds or wraps this factory.
        return provide_terminalsPresenter(module, clientProvider.get(), locationManagerProvider.get());
    }

    public static GooglePresenterModule_Provide_terminalsPresenterFactory create(
            GooglePresenterModule module,
            Provider<IsFrontApi> clientProvider,
            Provider<LocationManager> locationManagerProvider) {
        return new GooglePresenterModule_Provide_terminalsPresenterFactory(
                module, clientProvider, locationManagerProvider);
    }

    public static NavigatorPresenter provide_terminalsPresenter(
            GooglePresenterModule instance,
            IsFrontApi client,
            LocationManager locationManager) {
        // Throws NullPointerException if the module method returns null, so a null presenter never
        // reaches an injection site.
        return Preconditions.checkNotNullFromProvides(instance.provide_terminalsPresenter(client, locationManager));
    }
}
