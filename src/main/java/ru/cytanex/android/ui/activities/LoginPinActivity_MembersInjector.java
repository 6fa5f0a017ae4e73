/*
 * Dagger members injector that fills LoginPinActivity's @Inject fields. injectMembers takes one
 * value from each provider per call, presenter first and then prefs. The static helpers set a
 * single field directly.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.utils.SharedPrefs;

public final class LoginPinActivity_MembersInjector implements MembersInjector<LoginPinActivity> {
  /**
   * The provider decides whether each get() returns a new or a shared instance.
   */
  private final Provider<LoginPinPresenter> _presenterProvider;

  private final Provider<SharedPrefs> _prefsProvider;

  public LoginPinActivity_MembersInjector(
      Provider<LoginPinPresenter> _presenterProvider,
      Provider<SharedPrefs> _prefsProvider) {
    this._presenterProvider = _presenterProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<LoginPinActivity> create(
      Provider<LoginPinPresenter> _presenterProvider,
      Provider<SharedPrefs> _prefsProvider) {
    return new LoginPinActivity_MembersInjector(_presenterProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(LoginPinActivity instance) {
    // Called by the presenter component's inject, which onCreate runs before it first uses
    // _presenter.
    inject_presenter(instance, _presenterProvider.get());
    inject_prefs(instance, _prefsProvider.get());
  }

  public static void inject_presenter(
      LoginPinActivity instance, LoginPinPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_prefs(
      LoginPinActivity instance, SharedPrefs _prefs) {
    instance._prefs = _prefs;
  }
}
