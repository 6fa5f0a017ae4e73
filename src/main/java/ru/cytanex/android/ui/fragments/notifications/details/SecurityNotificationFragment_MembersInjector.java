/*
 * Fills the presenter field of a security notification fragment. create wraps a provider, and
 * injectMembers takes one presenter from it per call and assigns it through injectPresenter, which
 * can also be called directly with an existing presenter.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.notifications.details.SecurityNotificationPresenter;

public final class SecurityNotificationFragment_MembersInjector implements MembersInjector<SecurityNotificationFragment> {
  private final Provider<SecurityNotificationPresenter> presenterProvider;

  public SecurityNotificationFragment_MembersInjector(
      Provider<SecurityNotificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SecurityNotificationFragment> create(
      Provider<SecurityNotificationPresenter> presenterProvider) {
    return new SecurityNotificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SecurityNotificationFragment instance) {
    // Each call asks the provider again; whether that returns a shared or a new presenter depends
    // on how the provider is set up.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SecurityNotificationFragment instance,
      SecurityNotificationPresenter presenter) {
    // The field is written directly, which works because the field has package access and this
    // class is in the same package.
    instance.presenter = presenter;
  }
}
