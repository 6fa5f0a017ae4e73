/*
 * Fills the two injected fields of a ChangePasswordFragment, the presenter and the SharedPrefs,
 * from the two Providers given to the constructor or to create. Each injectMembers call asks each
 * provider once and passes the result to the matching static setter, presenter first and prefs
 * second. The static setters can also be called on their own to set a single field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.android.utils.SharedPrefs;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ChangePasswordPresenter> _presenterProvider;

  private final Provider<SharedPrefs> _prefsProvider;

  public ChangePasswordFragment_MembersInjector(Provider<ChangePasswordPresenter> _presenterProvider,
      Provider<SharedPrefs> _prefsProvider) {
    this._presenterProvider = _presenterProvider;
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ChangePasswordPresenter> _presenterProvider,
      Provider<SharedPrefs> _prefsProvider) {
    return new ChangePasswordFragment_MembersInjector(_presenterProvider, _prefsProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // Whether get returns a fresh or a shared object depends on each provider supplied.
    inject_presenter(instance, _presenterProvider.get());
    inject_prefs(instance, _prefsProvider.get());
  }

  public static void inject_presenter(ChangePasswordFragment instance,
      ChangePasswordPresenter _presenter) {
    instance._presenter = _presenter;
  }

  public static void inject_prefs(ChangePasswordFragment instance, SharedPrefs _prefs) {
    instance._prefs = _prefs;
  }
}
