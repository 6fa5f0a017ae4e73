/*
 * Fills the presenter field of a push notification fragment. create wraps a provider, and
 * injectMembers takes one presenter from it per call and assigns it through injectPresenter, which
 * can also be called directly with an existing presenter.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.notifications.details.PushNotificationPresenter;

public final class PushNotificationFragment_MembersInjector implements MembersInjector<PushNotificationFragment> {
  private final Provider<PushNotificationPresenter> presenterProvider;

  public PushNotificationFragment_MembersInjector(
      Provider<PushNotificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PushNotificationFragment> create(
      Provider<PushNotificationPresenter> presenterProvider) {
    return new PushNotificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PushNotificationFragment instance) {
    // Each call asks the provider again; whether that returns a shared or a new presenter depends
    // on how the provider is set up.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PushNotificationFragment instance,
      PushNotificationPresenter presenter) {
    // The field is written directly, which works because the field has package access and this
    // class is in the same package.
    instance.presenter = presenter;
  }
}
