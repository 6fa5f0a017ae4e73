/*
 * Dagger members injector for MainActivity. It sets the session manager and then the presenter
 * from their providers each time injectMembers runs. The static methods assign one field at a
 * time.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.utils.SessionManager;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionManager> _sessionManagerProvider;

  private final Provider<MainPresenter> _presenterProvider;

  /**
   * Both providers are stored, and each is queried only when injectMembers is called.
   */
  public MainActivity_MembersInjector(
      Provider<SessionManager> _sessionManagerProvider,
      Provider<MainPresenter> _presenterProvider) {
    this._sessionManagerProvider = _sessionManagerProvider;
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SessionManager> _sessionManagerProvider,
      Provider<MainPresenter> _presenterProvider) {
    return new MainActivity_MembersInjector(_sessionManagerProvider, _presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Session manager is injected before the presenter; each call takes fresh values from the
    // providers.
    inject_sessionManager(instance, _sessionManagerProvider.get());
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_sessionManager(
      MainActivity instance, SessionManager _sessionManager) {
    instance._sessionManager = _sessionManager;
  }

  public static void inject_presenter(
      MainActivity instance, MainPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
