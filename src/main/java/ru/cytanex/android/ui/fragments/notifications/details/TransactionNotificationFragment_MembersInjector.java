/*
 * Fills the presenter field of a transaction notification fragment. create wraps a provider, and
 * injectMembers takes one presenter from it per call and assigns it through injectPresenter, which
 * can also be called directly with an existing presenter.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.notifications.details.TransactionNotificationPresenter;

public final class TransactionNotificationFragment_MembersInjector implements MembersInjector<TransactionNotificationFragment> {
  private final Provider<TransactionNotificationPresenter> presenterProvider;

  public TransactionNotificationFragment_MembersInjector(
      Provider<TransactionNotificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransactionNotificationFragment> create(
      Provider<TransactionNotificationPresenter> presenterProvider) {
    return new TransactionNotificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransactionNotificationFragment instance) {
    // Each call asks the provider again; whether that returns a shared or a new presenter depends
    // on how the provider is set up.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TransactionNotificationFragment instance,
      TransactionNotificationPresenter presenter) {
    // The field is written directly, which works because the field has package access and this
    // class is in the same package.
    instance.presenter = presenter;
  }
}
