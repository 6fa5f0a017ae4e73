/*
 * Sets the presenter field of a SettingsFragment from a provider: injectMembers asks the provider
 * for an instance on each call and passes it to the static inject_presenter, which assigns the
 * public field directly, so that field must stay accessible from this package.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SettingsPresenter;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> _presenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> _presenterProvider) {
    return new SettingsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      SettingsFragment instance, SettingsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
