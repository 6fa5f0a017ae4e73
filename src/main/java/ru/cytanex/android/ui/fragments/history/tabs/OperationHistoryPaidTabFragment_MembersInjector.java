/*
 * Sets OperationHistoryPaidTabFragment's presenter field from a Dagger Provider: injectMembers
 * obtains a presenter and passes it to the static inject_presenter.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryPaidPresenter;

public final class OperationHistoryPaidTabFragment_MembersInjector implements MembersInjector<OperationHistoryPaidTabFragment> {
  private final Provider<OperationHistoryPaidPresenter> _presenterProvider;

  public OperationHistoryPaidTabFragment_MembersInjector(
      Provider<OperationHistoryPaidPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationHistoryPaidTabFragment> create(
      Provider<OperationHistoryPaidPresenter> _presenterProvider) {
    return new OperationHistoryPaidTabFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationHistoryPaidTabFragment instance) {
    // The provider is asked on each injection, so its scope decides whether presenters are shared.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(OperationHistoryPaidTabFragment instance,
      OperationHistoryPaidPresenter _presenter) {
    // A direct assignment, so the field must remain non-final and visible from this package.
    instance._presenter = _presenter;
  }
}
