/*
 * Dagger members injector that assigns PhoneRequestActivity's presenter from its provider on each
 * injectMembers call. The static method sets the field directly.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;

public final class PhoneRequestActivity_MembersInjector implements MembersInjector<PhoneRequestActivity> {
  private final Provider<PhoneRequestPresenter> _presenterProvider;

  public PhoneRequestActivity_MembersInjector(
      Provider<PhoneRequestPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<PhoneRequestActivity> create(
      Provider<PhoneRequestPresenter> _presenterProvider) {
    return new PhoneRequestActivity_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(PhoneRequestActivity instance) {
    // Called from the presenter component's inject in onCreate, just before attach uses the
    // presenter.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      PhoneRequestActivity instance, PhoneRequestPresenter _presenter) {
    // Direct assignment to a package-visible field, so this class must stay in the activity's
    // package.
    instance._presenter = _presenter;
  }
}
