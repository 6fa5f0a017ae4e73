/*
 * Builds SplashScreenPresenter from an IsFrontApi, a SessionManager, SharedPrefs and an OkHttp
 * client. Each get() resolves the four providers in that order and passes them to
 * PresenterModule.provide_splashScreenPresenter. The result is checked for null before it is
 * returned. The module and providers are fixed after construction and reused by every call.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.cytanex.android.ui.presenters.SplashScreenPresenter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_splashScreenPresenterFactory implements Factory<SplashScreenPresenter> {
  private final PresenterModule module;

  /**
   * Holds the IsFrontApi provider under this name; other factories use clientProvider for the same
   * type.
   */
  private final Provider<IsFrontApi> isFrontApiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * OkHttpClient is an OkHttp type; whether the presenter gets a shared client or a new one
   * depends on how that binding is provided.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * All four provider types differ, so the compiler catches a misordered argument, but null
   * providers are accepted until get() runs.
   */
  public PresenterModule_Provide_splashScreenPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> isFrontApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.prefsProvider = prefsProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public SplashScreenPresenter get() {
    // Evaluation goes from isFrontApi to httpClient; an exception from any earlier provider leaves
    // the later ones unqueried and builds no presenter.
    return provide_splashScreenPresenter(
        module, isFrontApiProvider.get(), sessionManagerProvider.get(), prefsProvider.get(), httpClientProvider.get());
  }

  public static PresenterModule_Provide_splashScreenPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> isFrontApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new PresenterModule_Provide_splashScreenPresenterFactory(
        module, isFrontApiProvider, sessionManagerProvider, prefsProvider, httpClientProvider);
  }

  /**
   * Builds the presenter from values that are already resolved, applying the same null check as
   * get().
   */
  public static SplashScreenPresenter provide_splashScreenPresenter(
      PresenterModule instance,
      IsFrontApi isFrontApi,
      SessionManager sessionManager,
      SharedPrefs prefs,
      OkHttpClient httpClient) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provide_splashScreenPresenter(isFrontApi, sessionManager, prefs, httpClient));
  }
}
