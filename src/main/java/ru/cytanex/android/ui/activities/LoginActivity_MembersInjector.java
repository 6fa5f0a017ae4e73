/*
 * Fills the three injected fields of LoginActivity (presenter, prefs and SMS retriever starter)
 * from their providers. injectMembers takes one value from each provider per call and sets the
 * fields in that order. Each static setter writes a single field and can also be used on its own.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.utils.SharedPrefs;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> _presenterProvider;

  private final Provider<SharedPrefs> _prefsProvider;

  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> _presenterProvider,
      Provider<SharedPrefs> _prefsProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider) {
    this._presenterProvider = _presenterProvider;
    this._prefsProvider = _prefsProvider;
    this.smsRetrieverStarterProvider = smsRetrieverStarterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> _presenterProvider,
      Provider<SharedPrefs> _prefsProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider) {
    return new LoginActivity_MembersInjector(_presenterProvider, _prefsProvider, smsRetrieverStarterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Whatever each provider returns is written as is, and no value is checked for null here.
    inject_presenter(instance, _presenterProvider.get());
    inject_prefs(instance, _prefsProvider.get());
    injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider.get());
  }

  public static void inject_presenter(LoginActivity instance, LoginPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_prefs(LoginActivity instance, SharedPrefs _prefs) {
    instance._prefs = _prefs;
  }

  /**
   * smsRetrieverStarter has no access modifier in LoginActivity, so it is package-private and this
   * setter only compiles while both classes share a package.
   */
  public static void injectSmsRetrieverStarter(LoginActivity instance,
      SmsRetrieverStarter smsRetrieverStarter) {
    instance.smsRetrieverStarter = smsRetrieverStarter;
  }
}
