/*
 * Sets the presenter on an OperationViewFragment: injectMembers pulls one presenter from the
 * provider held since construction and passes it to the static inject_presenter, which assigns the
 * fragment's package-visible _presenter field directly.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.OperationViewPresenter;

public final class OperationViewFragment_MembersInjector
    implements MembersInjector<OperationViewFragment> {
  private final Provider<OperationViewPresenter> _presenterProvider;

  public OperationViewFragment_MembersInjector(Provider<OperationViewPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<OperationViewFragment> create(
      Provider<OperationViewPresenter> _presenterProvider) {
    return new OperationViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(OperationViewFragment instance) {
    // Queries the provider once per injectMembers call.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      OperationViewFragment instance, OperationViewPresenter _presenter) {
    // No null check: a null presenter is written as is.
    instance._presenter = _presenter;
  }
}
