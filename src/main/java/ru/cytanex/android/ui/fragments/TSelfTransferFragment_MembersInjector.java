/*
 * Sets TSelfTransferFragment._presenter from a Provider. Each injectMembers call fetches one
 * presenter and hands it to inject_presenter, which assigns the field and nothing more, so
 * injecting twice overwrites the earlier presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;

public final class TSelfTransferFragment_MembersInjector implements MembersInjector<TSelfTransferFragment> {
  private final Provider<TSelfTransferPresenter> _presenterProvider;

  public TSelfTransferFragment_MembersInjector(Provider<TSelfTransferPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<TSelfTransferFragment> create(
      Provider<TSelfTransferPresenter> _presenterProvider) {
    return new TSelfTransferFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(TSelfTransferFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(TSelfTransferFragment instance,
      TSelfTransferPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
