/*
 * Supplies MyTemplatesFragment's presenter field for dependency injection. create wraps the
 * provider, and injectMembers takes a presenter from the provider on each call and writes it into
 * the public field through the static inject_presenter. Whether each call yields a new presenter
 * depends on the provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.MyPaymentsPresenter;

public final class MyTemplatesFragment_MembersInjector implements MembersInjector<MyTemplatesFragment> {
  private final Provider<MyPaymentsPresenter> _presenterProvider;

  public MyTemplatesFragment_MembersInjector(Provider<MyPaymentsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<MyTemplatesFragment> create(
      Provider<MyPaymentsPresenter> _presenterProvider) {
    return new MyTemplatesFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(MyTemplatesFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      MyTemplatesFragment instance, MyPaymentsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
