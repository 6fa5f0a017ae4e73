/*
 * Sets CounterpartyViewFragment's package-private presenter field from a Dagger Provider.
 * injectMembers takes one presenter from the provider per call and hands it to the static
 * injectPresenter, which only assigns the field. The class has to sit in the fragment's package to
 * reach that field.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.counterparties.presenters.CounterpartyViewPresenter;

public final class CounterpartyViewFragment_MembersInjector implements MembersInjector<CounterpartyViewFragment> {
  private final Provider<CounterpartyViewPresenter> presenterProvider;

  public CounterpartyViewFragment_MembersInjector(Provider<CounterpartyViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CounterpartyViewFragment> create(
      Provider<CounterpartyViewPresenter> presenterProvider) {
    return new CounterpartyViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CounterpartyViewFragment instance) {
    // The provider's binding decides whether each call yields a new or a shared presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      CounterpartyViewFragment instance, CounterpartyViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
