/*
 * Dagger members injector for InvoicesListFragment. It holds one provider per @Inject field, and
 * injectMembers pulls a value from each provider and assigns it straight to the fragment's fields,
 * the notifier first and then the presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.InvoicesListPresenter;
import ru.cytanex.android.utils.InvoiceNotifier;

public final class InvoicesListFragment_MembersInjector implements MembersInjector<InvoicesListFragment> {
  private final Provider<InvoiceNotifier> notifierProvider;

  private final Provider<InvoicesListPresenter> _presenterProvider;

  public InvoicesListFragment_MembersInjector(Provider<InvoiceNotifier> notifierProvider, Provider<InvoicesListPresenter> _presenterProvider) {
    this.notifierProvider = notifierProvider;
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<InvoicesListFragment> create(Provider<InvoiceNotifier> notifierProvider, Provider<InvoicesListPresenter> _presenterProvider) {
    return new InvoicesListFragment_MembersInjector(notifierProvider, _presenterProvider);
  }

  @Override
  public void injectMembers(InvoicesListFragment instance) {
    injectNotifier(instance, notifierProvider.get());

    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Direct assignment needs the target field to be visible from this package; both injected fields
   * are public.
   */
  public static void injectNotifier(InvoicesListFragment instance, InvoiceNotifier notifier) {
    instance.notifier = notifier;
  }

  public static void inject_presenter(InvoicesListFragment instance, InvoicesListPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
