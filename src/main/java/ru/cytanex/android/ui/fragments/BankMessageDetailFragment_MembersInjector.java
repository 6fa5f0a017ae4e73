/*
 * Fills the public _presenter field of a BankMessageDetailFragment with a
 * BankMessageDetailPresenter obtained from a provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.BankMessageDetailPresenter;

public final class BankMessageDetailFragment_MembersInjector implements MembersInjector<BankMessageDetailFragment> {
  private final Provider<BankMessageDetailPresenter> _presenterProvider;
  public BankMessageDetailFragment_MembersInjector(Provider<BankMessageDetailPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }
  public static MembersInjector<BankMessageDetailFragment> create(
      Provider<BankMessageDetailPresenter> _presenterProvider) {
    return new BankMessageDetailFragment_MembersInjector(_presenterProvider);
  }
  @Override
  public void injectMembers(BankMessageDetailFragment instance) {
    // The provider is asked on every injection rather than once at construction, so the field
    // receives whatever the provider returns at that moment.
    inject_presenter(instance, _presenterProvider.get());
  }
  /**
   * Static entry point that assigns the field directly, without an injector instance.
   */
  public static void inject_presenter(
      BankMessageDetailFragment instance, BankMessageDetailPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
