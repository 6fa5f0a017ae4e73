/*
 * Fills the presenter field of an SMPP notification fragment. create wraps a provider, and
 * injectMembers takes one presenter from it per call and assigns it through injectPresenter, which
 * can also be called directly with an existing presenter.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.notifications.details.SmppNotificationPresenter;

public final class SmppNotificationFragment_MembersInjector implements MembersInjector<SmppNotificationFragment> {
  private final Provider<SmppNotificationPresenter> presenterProvider;

  public SmppNotificationFragment_MembersInjector(
      Provider<SmppNotificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmppNotificationFragment> create(
      Provider<SmppNotificationPresenter> presenterProvider) {
    return new SmppNotificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmppNotificationFragment instance) {
    // Each call asks the provider again; whether that returns a shared or a new presenter depends
    // on how the provider is set up.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SmppNotificationFragment instance,
      SmppNotificationPresenter presenter) {
    // The field is written directly, which works because the field has package access and this
    // class is in the same package.
    instance.presenter = presenter;
  }
}
