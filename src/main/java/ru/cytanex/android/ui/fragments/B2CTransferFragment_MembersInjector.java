/*
 * Gives a B2CTransferFragment its presenter by assigning the fragment's public field a value taken
 * from a provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.B2CTransferPresenter;

public final class B2CTransferFragment_MembersInjector implements MembersInjector<B2CTransferFragment> {
  private final Provider<B2CTransferPresenter> _presenterProvider;
  public B2CTransferFragment_MembersInjector(Provider<B2CTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }
  public static MembersInjector<B2CTransferFragment> create(
      Provider<B2CTransferPresenter> _presenterProvider) {
    return new B2CTransferFragment_MembersInjector(_presenterProvider);
  }
  @Override
  public void injectMembers(B2CTransferFragment instance) {
    // A value is taken from the provider on each call, so injecting the same fragment again can
    // replace its presenter.
    inject_presenter(instance, _presenterProvider.get());
  }
  public static void inject_presenter(
      B2CTransferFragment instance, B2CTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
