/*
 * Assigns a StandardPaymentTemplatePresenter to the fragment's public _presenter field.
 * injectMembers gets the presenter from the provider at call time, so whether the fragment
 * receives a shared or a fresh instance depends on how that provider is bound, and then delegates
 * to the static inject_presenter, which other code can also call to set the field without a
 * provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter;

public final class StandardPaymentTemplateFragment_MembersInjector
    implements MembersInjector<StandardPaymentTemplateFragment> {
  private final Provider<StandardPaymentTemplatePresenter> _presenterProvider;

  public StandardPaymentTemplateFragment_MembersInjector(
      Provider<StandardPaymentTemplatePresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<StandardPaymentTemplateFragment> create(
      Provider<StandardPaymentTemplatePresenter> _presenterProvider) {
    return new StandardPaymentTemplateFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(StandardPaymentTemplateFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      StandardPaymentTemplateFragment instance,
      StandardPaymentTemplatePresenter _presenter) {
    instance._presenter = _presenter;
  }
}
