/*
 * Sets the package-visible _prefs field of a StartingActivity from one SharedPrefs provider,
 * calling it once per injectMembers. The static inject_prefs writes the field directly for callers
 * that already hold a value.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.SharedPrefs;

public final class StartingActivity_MembersInjector implements MembersInjector<StartingActivity> {
  private final Provider<SharedPrefs> _prefsProvider;

  public StartingActivity_MembersInjector(Provider<SharedPrefs> _prefsProvider) {
    this._prefsProvider = _prefsProvider;
  }

  public static MembersInjector<StartingActivity> create(Provider<SharedPrefs> _prefsProvider) {
    return new StartingActivity_MembersInjector(_prefsProvider);
  }

  @Override
  public void injectMembers(StartingActivity instance) {
    inject_prefs(instance, _prefsProvider.get());
  }

  public static void inject_prefs(StartingActivity instance, SharedPrefs _prefs) {
    instance._prefs = _prefs;
  }
}
