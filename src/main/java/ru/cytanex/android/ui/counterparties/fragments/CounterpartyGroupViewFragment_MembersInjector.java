/*
 * Sets the group viewer fragment's presenter field from a Dagger provider. injectMembers asks the
 * provider for a value on each call and hands it to the static injectPresenter, which writes the
 * field directly. The fragment's presenter field therefore has to stay non-private and within this
 * package.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.counterparties.presenters.CounterpartyGroupViewPresenter;

public final class CounterpartyGroupViewFragment_MembersInjector implements MembersInjector<CounterpartyGroupViewFragment> {
  private final Provider<CounterpartyGroupViewPresenter> presenterProvider;

  public CounterpartyGroupViewFragment_MembersInjector(
      Provider<CounterpartyGroupViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CounterpartyGroupViewFragment> create(
      Provider<CounterpartyGroupViewPresenter> presenterProvider) {
    return new CounterpartyGroupViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CounterpartyGroupViewFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CounterpartyGroupViewFragment instance,
      CounterpartyGroupViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
