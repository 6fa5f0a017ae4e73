/*
 * Each injectMembers call takes a presenter from the provider and hands it to injectPresenter.
 * That method writes the package-visible field directly and can also be called with a presenter
 * the caller already has.
 */
package ru.cytanex.android.ui.fragments.notifications.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.notifications.list.SecurityNotificationsPresenter;

/**
 * Sets the presenter field of a SecurityNotificationsFragment from the supplied provider.
 */
public final class SecurityNotificationsFragment_MembersInjector implements MembersInjector<SecurityNotificationsFragment> {
  /**
   * Asked for a presenter once per injectMembers call.
   */
  private final Provider<SecurityNotificationsPresenter> presenterProvider;

  public SecurityNotificationsFragment_MembersInjector(
      Provider<SecurityNotificationsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SecurityNotificationsFragment> create(
      Provider<SecurityNotificationsPresenter> presenterProvider) {
    return new SecurityNotificationsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SecurityNotificationsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SecurityNotificationsFragment instance,
      SecurityNotificationsPresenter presenter) {
    instance.presenter = presenter;
  }
}
