/*
 * Fills OperationHistoryAllTabFragment's presenter field from a Dagger Provider. injectMembers
 * requests a presenter and stores it through the static inject_presenter.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryAllPresenter;

public final class OperationHistoryAllTabFragment_MembersInjector implements MembersInjector<OperationHistoryAllTabFragment> {
  private final Provider<OperationHistoryAllPresenter> _presenterProvider;

  public OperationHistoryAllTabFragment_MembersInjector(
      Provider<OperationHistoryAllPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationHistoryAllTabFragment> create(
      Provider<OperationHistoryAllPresenter> _presenterProvider) {
    return new OperationHistoryAllTabFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationHistoryAllTabFragment instance) {
    // Every injection calls the provider again, so whether instances are shared depends on the
    // provider's scope.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(OperationHistoryAllTabFragment instance,
      OperationHistoryAllPresenter _presenter) {
    // A direct field write, so the field must stay non-final and visible from this package.
    instance._presenter = _presenter;
  }
}
