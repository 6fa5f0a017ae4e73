/*
 * Sets an AboutBankActivity's presenter field from a provider. injectMembers takes a value from
 * the provider on every call and passes it to the static inject_presenter, which assigns the
 * field.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AboutBankPresenter;

public final class AboutBankActivity_MembersInjector implements MembersInjector<AboutBankActivity> {
  private final Provider<AboutBankPresenter> _presenterProvider;

  public AboutBankActivity_MembersInjector(Provider<AboutBankPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<AboutBankActivity> create(Provider<AboutBankPresenter> _presenterProvider) {
    return new AboutBankActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(AboutBankActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Writes the field directly, so _presenter must stay non-private.
   */
  public static void inject_presenter(AboutBankActivity instance, AboutBankPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
