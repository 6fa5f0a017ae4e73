/*
 * Fills the presenter field of a CallbackFragment from a Provider. injectMembers asks the provider
 * for an instance on every call and passes it to injectPresenter. injectPresenter assigns it
 * directly, so the fragment's field must stay visible from this package.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CallbackFragmentPresenter;

public final class CallbackFragment_MembersInjector implements MembersInjector<CallbackFragment> {
  private final Provider<CallbackFragmentPresenter> presenterProvider;

  public CallbackFragment_MembersInjector(
      Provider<CallbackFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CallbackFragment> create(
      Provider<CallbackFragmentPresenter> presenterProvider) {
    return new CallbackFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CallbackFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CallbackFragment instance,
      CallbackFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
