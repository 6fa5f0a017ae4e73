/*
 * Dagger module for activity-scoped presenters. Along with the bindings inherited from
 * PresenterModule, it supplies one NavigatorPresenter per activity scope, built from the injected
 * IsFrontApi and LocationManager.
 */
package ru.cytanex.android.google.deps.modules;

import android.location.LocationManager;

import dagger.Module;
import dagger.Provides;

import ru.cytanex.android.deps.modules.PresenterModule;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.google.ui.presenters.NavigatorPresenter;
import ru.cytanex.api.IsFrontApi;

@Module
public class GooglePresenterModule extends PresenterModule {
    @Provides
    @ActivityScope
    NavigatorPresenter provide_terminalsPresenter(IsFrontApi api, LocationManager locationManager) {
        return new NavigatorPresenter(api, locationManager);
    }
}
