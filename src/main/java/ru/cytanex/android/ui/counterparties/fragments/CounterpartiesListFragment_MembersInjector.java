/*
 * Sets the counterparty list fragment's presenter field from a Dagger provider. injectMembers asks
 * the provider for a value on each call and passes it to the static injectPresenter, which writes
 * the field directly. For that reason the fragment's presenter field cannot be private, and this
 * class must stay in the fragment's package.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.counterparties.presenters.CounterpartiesListPresenter;

public final class CounterpartiesListFragment_MembersInjector implements MembersInjector<CounterpartiesListFragment> {
  private final Provider<CounterpartiesListPresenter> presenterProvider;

  public CounterpartiesListFragment_MembersInjector(
      Provider<CounterpartiesListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CounterpartiesListFragment> create(
      Provider<CounterpartiesListPresenter> presenterProvider) {
    return new CounterpartiesListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CounterpartiesListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CounterpartiesListFragment instance,
      CounterpartiesListPresenter presenter) {
    instance.presenter = presenter;
  }
}
