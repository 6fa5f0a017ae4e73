/*
 * Writes a presenter into TransactionNotificationsFragment. injectMembers draws one from the
 * provider, and the static injectPresenter assigns it to the package-visible field, so a component
 * can also pass an instance it already holds.
 */
package ru.cytanex.android.ui.fragments.notifications.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.notifications.list.TransactionNotificationsPresenter;

/**
 * Sets the presenter field of a TransactionNotificationsFragment from the supplied provider.
 */
public final class TransactionNotificationsFragment_MembersInjector implements MembersInjector<TransactionNotificationsFragment> {
  /**
   * Consulted once on every injectMembers call.
   */
  private final Provider<TransactionNotificationsPresenter> presenterProvider;

  public TransactionNotificationsFragment_MembersInjector(
      Provider<TransactionNotificationsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransactionNotificationsFragment> create(
      Provider<TransactionNotificationsPresenter> presenterProvider) {
    return new TransactionNotificationsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransactionNotificationsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TransactionNotificationsFragment instance,
      TransactionNotificationsPresenter presenter) {
    instance.presenter = presenter;
  }
}
