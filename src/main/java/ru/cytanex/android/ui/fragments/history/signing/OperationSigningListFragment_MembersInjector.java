/*
 * Fills the presenter field of OperationSigningListFragment from a Dagger Provider. injectMembers
 * asks the provider for an instance and passes it to inject_presenter, which assigns the public
 * field directly.
 */
package ru.cytanex.android.ui.fragments.history.signing;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.fragments.history.presenters.OperationSigningListPresenter;

public final class OperationSigningListFragment_MembersInjector implements MembersInjector<OperationSigningListFragment> {
  private final Provider<OperationSigningListPresenter> _presenterProvider;

  public OperationSigningListFragment_MembersInjector(
      Provider<OperationSigningListPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationSigningListFragment> create(
      Provider<OperationSigningListPresenter> _presenterProvider) {
    return new OperationSigningListFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationSigningListFragment instance) {
    // The provider is called on every injection, so whether fragments share a presenter depends on
    // how the provider is scoped.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(OperationSigningListFragment instance,
      OperationSigningListPresenter _presenter) {
    // A plain field write, so the field has to stay non-final and visible to this class.
    instance._presenter = _presenter;
  }
}
