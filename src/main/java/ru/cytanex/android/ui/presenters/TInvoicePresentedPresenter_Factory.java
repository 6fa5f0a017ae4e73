/*
 * Builds TInvoicePresentedPresenter instances for Dagger from four providers. Each get() call
 * pulls a fresh value from every provider and constructs a new presenter, passing the arguments in
 * constructor order: client, notifier, dataManager, prefs. The static create wraps a set of
 * providers, and newInstance calls the constructor directly with ready values.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class TInvoicePresentedPresenter_Factory implements Factory<TInvoicePresentedPresenter> {
  private final Provider<IsFrontApi> clientProvider;

  private final Provider<InvoiceNotifier> notifierProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public TInvoicePresentedPresenter_Factory(Provider<IsFrontApi> clientProvider,
      Provider<InvoiceNotifier> notifierProvider, Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider) {
    this.clientProvider = clientProvider;
    this.notifierProvider = notifierProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TInvoicePresentedPresenter get() {
    // Every call builds a new presenter; whether the dependencies are shared depends on the
    // providers passed in.
    return newInstance(clientProvider.get(), notifierProvider.get(), dataManagerProvider.get(), prefsProvider.get());
  }

  public static TInvoicePresentedPresenter_Factory create(Provider<IsFrontApi> clientProvider,
      Provider<InvoiceNotifier> notifierProvider, Provider<DataManager> dataManagerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new TInvoicePresentedPresenter_Factory(clientProvider, notifierProvider, dataManagerProvider, prefsProvider);
  }

  public static TInvoicePresentedPresenter newInstance(IsFrontApi client,
      InvoiceNotifier notifier, DataManager dataManager, SharedPrefs prefs) {
    return new TInvoicePresentedPresenter(client, notifier, dataManager, prefs);
  }
}
