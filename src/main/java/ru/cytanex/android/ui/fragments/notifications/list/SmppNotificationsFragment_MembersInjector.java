/*
 * Fills the presenter field of the Smpp list fragment. injectMembers gets a presenter from the
 * provider, and the static injectPresenter assigns it straight to the package-visible field.
 */
package ru.cytanex.android.ui.fragments.notifications.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.notifications.list.SmppNotificationsPresenter;

/**
 * Sets the presenter field of a SmppNotificationsFragment from the supplied provider.
 */
public final class SmppNotificationsFragment_MembersInjector implements MembersInjector<SmppNotificationsFragment> {
  /**
   * Asked for a presenter on each injectMembers call.
   */
  private final Provider<SmppNotificationsPresenter> presenterProvider;

  public SmppNotificationsFragment_MembersInjector(
      Provider<SmppNotificationsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmppNotificationsFragment> create(
      Provider<SmppNotificationsPresenter> presenterProvider) {
    return new SmppNotificationsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmppNotificationsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SmppNotificationsFragment instance,
      SmppNotificationsPresenter presenter) {
    instance.presenter = presenter;
  }
}
