/*
 * Dagger factory that builds an InvoiceViewPresenter from an API client provider and a notifier
 * provider. get() reads both providers and passes the values to the constructor through
 * newInstance.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.api.IsFrontApi;

@SuppressWarnings("WeakerAccess")
public final class InvoiceViewPresenter_Factory implements Factory<InvoiceViewPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<InvoiceNotifier> notifierProvider;

  public InvoiceViewPresenter_Factory(
      Provider<IsFrontApi> clientProvider, Provider<InvoiceNotifier> notifierProvider) {
    this.clientProvider = clientProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public InvoiceViewPresenter get() {
    // Nothing is cached here, so each call produces a new presenter with freshly provided
    // dependencies.
    return newInstance(clientProvider.get(), notifierProvider.get());
  }

  public static InvoiceViewPresenter_Factory create(
      Provider<IsFrontApi> clientProvider, Provider<InvoiceNotifier> notifierProvider) {
    return new InvoiceViewPresenter_Factory(clientProvider, notifierProvider);
  }

  public static InvoiceViewPresenter newInstance(IsFrontApi client, InvoiceNotifier notifier) {
    return new InvoiceViewPresenter(client, notifier);
  }
}
