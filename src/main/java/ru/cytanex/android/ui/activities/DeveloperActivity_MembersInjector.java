/*
 * Sets the presenter field of DeveloperActivity from a provider. injectMembers takes one presenter
 * from the provider on each call and writes it through the static inject_presenter, which can also
 * be called directly with a presenter already in hand.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DeveloperPresenter;

public final class DeveloperActivity_MembersInjector implements MembersInjector<DeveloperActivity> {
  private final Provider<DeveloperPresenter> _presenterProvider;

  public DeveloperActivity_MembersInjector(Provider<DeveloperPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<DeveloperActivity> create(Provider<DeveloperPresenter> _presenterProvider) {
    return new DeveloperActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(DeveloperActivity instance) {
    // get() is called on every injection, so whether activities share one presenter depends only
    // on what the provider returns.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(DeveloperActivity instance, DeveloperPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
