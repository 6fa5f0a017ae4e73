/*
 * Provides CounterpartiesListPresenter instances for injection. get asks the provider for a
 * DataManager on every call and passes it to newInstance, which calls the injected constructor,
 * while create only wraps a provider.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class CounterpartiesListPresenter_Factory
    implements Factory<CounterpartiesListPresenter> {
  /**
   * The provider is kept rather than resolved up front, so each get receives whatever the provider
   * supplies at that moment.
   */
  private final Provider<DataManager> dataManagerProvider;

  public CounterpartiesListPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CounterpartiesListPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static CounterpartiesListPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new CounterpartiesListPresenter_Factory(dataManagerProvider);
  }

  public static CounterpartiesListPresenter newInstance(DataManager dataManager) {
    return new CounterpartiesListPresenter(dataManager);
  }
}
