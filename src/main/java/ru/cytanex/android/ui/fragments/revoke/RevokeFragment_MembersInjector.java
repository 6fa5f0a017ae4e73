/*
 * Sets the public _presenter field of a RevokeFragment from a RevokePresenter provider.
 * injectMembers asks the provider for a presenter on each call, while inject_presenter lets a
 * caller assign one it already holds.
 */
package ru.cytanex.android.ui.fragments.revoke;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.RevokePresenter;

public final class RevokeFragment_MembersInjector implements MembersInjector<RevokeFragment> {
  private final Provider<RevokePresenter> _presenterProvider;

  public RevokeFragment_MembersInjector(Provider<RevokePresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<RevokeFragment> create(Provider<RevokePresenter> _presenterProvider) {
    return new RevokeFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(RevokeFragment instance) {
    // Overwrites any presenter already in the field.
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(RevokeFragment instance, RevokePresenter _presenter) {
    instance._presenter = _presenter;
  }
}
