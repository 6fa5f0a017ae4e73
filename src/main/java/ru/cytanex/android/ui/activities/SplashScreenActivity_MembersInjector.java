/*
 * Sets the public _presenter field of a SplashScreenActivity from one provider, calling it once
 * per injectMembers. The static inject_presenter writes the field directly for callers that
 * already hold a presenter.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SplashScreenPresenter;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashScreenPresenter> _presenterProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<SplashScreenPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<SplashScreenPresenter> _presenterProvider) {
    return new SplashScreenActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(SplashScreenActivity instance,
      SplashScreenPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
