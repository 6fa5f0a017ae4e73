/*
 * Application subclass that enables Firebase crash reporting and analytics, then runs the base App
 * startup. It supplies the two Dagger components the base class asks for. The base component uses
 * module subclasses that swap in GoogleScreenStarter, GoogleSmsRetrieverStarter and
 * GoogleCloudMessagingClient. The presenter component is built on top of whatever getBaseComponent
 * returns, so its bindings from BaseComponent match those replacements.
 */
package ru.cytanex.android.google;

import android.content.Context;
import android.location.LocationManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.Provides;

import ru.cytanex.android.App;
import ru.cytanex.android.deps.components.BaseComponent;
import ru.cytanex.android.deps.components.DaggerBaseComponent;
import ru.cytanex.android.deps.modules.AppModule;
import ru.cytanex.android.deps.modules.NetworkModule;
import ru.cytanex.android.deps.modules.PresenterModule;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.google.deps.components.DaggerInjector;
import ru.cytanex.android.google.deps.components.Injector;
import ru.cytanex.android.google.gcm.GoogleCloudMessagingClient;
import ru.cytanex.android.google.service.GoogleSmsRetrieverStarter;
import ru.cytanex.android.google.ui.presenters.NavigatorPresenter;
import ru.cytanex.android.google.utils.GoogleScreenStarter;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.utils.ScreenStarter;
import ru.cytanex.api.IsFrontApi;

public class PrioVtbApp  extends App {

	@Override
	public void onCreate() {
		// Firebase is set up before super.onCreate, so code run during the base App startup
		// already sees Firebase initialized and collection switched on.
		FirebaseApp.initializeApp(this);
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
		super.onCreate();
	}

	@Override
	protected BaseComponent createBaseComponent() {
		// Each anonymous module subclass overrides only the methods shown. Every other binding
		// from AppModule and NetworkModule keeps its inherited behaviour.
		return DaggerBaseComponent.builder()
				.appModule(new AppModule(this) {
					@Override
					public ScreenStarter provideScreenStarter() {
						return new GoogleScreenStarter();
					}

					@Override
					public SmsRetrieverStarter provideSmsRetrieverStarter() {
						return new GoogleSmsRetrieverStarter();
					}

				})
				.networkModule(new NetworkModule() {
					// Dagger supplies the Context from the graph, and it is passed straight to the
					// messaging client constructor.
					@Override
					public GcmClient provideGcmClient(Context context) {
						return new GoogleCloudMessagingClient(context);
					}
				})
				.build();
	}

	@Override
	protected Injector createPresenterComponent() {
		return DaggerInjector.builder().baseComponent(getBaseComponent())
				.presenterModule(new PresenterModule() {

					// Not read by DaggerInjector: it builds a new NavigatorPresenter for each
					// injection through the presenter's @Inject constructor.
					@ActivityScope
					@Provides
					NavigatorPresenter provide_terminalsPresenter(IsFrontApi client, LocationManager locationManager) {
						return new NavigatorPresenter(client, locationManager);
					}

				})
				.build();
	}
}
