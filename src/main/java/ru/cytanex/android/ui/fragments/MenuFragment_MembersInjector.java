/*
 * Dagger members injector for MenuFragment: injectMembers takes a presenter from its provider and
 * assigns it to the fragment's public _presenter field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MenuPresenter;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<MenuPresenter> _presenterProvider;

  public MenuFragment_MembersInjector(Provider<MenuPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<MenuFragment> create(Provider<MenuPresenter> _presenterProvider) {
    return new MenuFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // Each call asks the provider again, so whether the same presenter is reused depends on the
    // provider's scope.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(MenuFragment instance, MenuPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
