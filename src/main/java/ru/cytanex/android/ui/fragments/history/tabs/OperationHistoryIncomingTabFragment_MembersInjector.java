/*
 * Fills the presenter field of OperationHistoryIncomingTabFragment from a Dagger Provider.
 * injectMembers fetches one presenter from the provider and hands it to inject_presenter for
 * assignment.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryIncomingPresenter;

public final class OperationHistoryIncomingTabFragment_MembersInjector implements MembersInjector<OperationHistoryIncomingTabFragment> {
  private final Provider<OperationHistoryIncomingPresenter> _presenterProvider;

  public OperationHistoryIncomingTabFragment_MembersInjector(
      Provider<OperationHistoryIncomingPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationHistoryIncomingTabFragment> create(
      Provider<OperationHistoryIncomingPresenter> _presenterProvider) {
    return new OperationHistoryIncomingTabFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationHistoryIncomingTabFragment instance) {
    // A provider lookup happens on each call, so sharing of presenters follows the provider's
    // scope.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(OperationHistoryIncomingTabFragment instance,
      OperationHistoryIncomingPresenter _presenter) {
    // Assigns the field directly, which requires it to stay non-final and reachable from this
    // package.
    instance._presenter = _presenter;
  }
}
