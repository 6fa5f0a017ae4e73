/*
 * Fills TInvoicePresentedFragment._presenter from a Provider, which is why the field is public and
 * marked @Inject. Each injectMembers call fetches a presenter from the provider, so whether the
 * fragment gets a new or a shared instance depends on the provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TInvoicePresentedPresenter;

public final class TInvoicePresentedFragment_MembersInjector implements MembersInjector<TInvoicePresentedFragment> {
  private final Provider<TInvoicePresentedPresenter> _presenterProvider;

  public TInvoicePresentedFragment_MembersInjector(Provider<TInvoicePresentedPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TInvoicePresentedFragment> create(
      Provider<TInvoicePresentedPresenter> _presenterProvider) {
    return new TInvoicePresentedFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TInvoicePresentedFragment instance) {
    // Each injection performs one provider lookup and simply overwrites any presenter already
    // assigned.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TInvoicePresentedFragment instance,
      TInvoicePresentedPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
