/*
 * Sets the public _presenter field of an InvoiceViewFragment to whatever the provider returns each
 * time injectMembers runs.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.InvoiceViewPresenter;

public final class InvoiceViewFragment_MembersInjector implements MembersInjector<InvoiceViewFragment> {
  private final Provider<InvoiceViewPresenter> _presenterProvider;

  public InvoiceViewFragment_MembersInjector(Provider<InvoiceViewPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<InvoiceViewFragment> create(
      Provider<InvoiceViewPresenter> _presenterProvider) {
    return new InvoiceViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(InvoiceViewFragment instance) {
    // The provider is asked on every injection, not when the injector is built.
    inject_presenter(instance, _presenterProvider.get());
  }

  /**
   * Lets a caller set the field with any given presenter, without going through a provider.
   */
  public static void inject_presenter(InvoiceViewFragment instance,
      InvoiceViewPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
