/*
 * Fills NavigatorFragment's public _presenter field: injectMembers asks the stored provider for a
 * presenter on each call and passes it to inject_presenter, which only assigns the field.
 * NavigatorFragment.onAttach runs this through the presenter component only when the field is
 * still null.
 */
package ru.cytanex.android.google.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.google.ui.presenters.NavigatorPresenter;

public final class NavigatorFragment_MembersInjector implements MembersInjector<NavigatorFragment> {
  private final Provider<NavigatorPresenter> _presenterProvider;

  public NavigatorFragment_MembersInjector(Provider<NavigatorPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<NavigatorFragment> create(
      Provider<NavigatorPresenter> _presenterProvider) {
    return new NavigatorFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(NavigatorFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      NavigatorFragment instance, NavigatorPresenter presenter) {
    instance._presenter = presenter;
  }
}
