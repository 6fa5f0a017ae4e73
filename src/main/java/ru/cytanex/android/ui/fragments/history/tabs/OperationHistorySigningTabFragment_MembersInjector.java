/*
 * Each injectMembers call asks the provider for a presenter and passes it to the static
 * inject_presenter, which assigns the field directly. A component that already holds a presenter
 * can call inject_presenter itself.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.fragments.history.presenters.OperationHistorySigningPresenter;

/**
 * Dagger MembersInjector for OperationHistorySigningTabFragment; it writes the public _presenter
 * field.
 */
public final class OperationHistorySigningTabFragment_MembersInjector implements MembersInjector<OperationHistorySigningTabFragment> {
  /**
   * Whether each get returns a new or a shared presenter depends on the provider's scope.
   */
  private final Provider<OperationHistorySigningPresenter> _presenterProvider;

  public OperationHistorySigningTabFragment_MembersInjector(
      Provider<OperationHistorySigningPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationHistorySigningTabFragment> create(
      Provider<OperationHistorySigningPresenter> _presenterProvider) {
    return new OperationHistorySigningTabFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationHistorySigningTabFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(OperationHistorySigningTabFragment instance,
      OperationHistorySigningPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
