/*
 * Builds RatesPresenter from an IsFrontApi client and a DataManager. Each get() resolves both
 * providers and passes them to PresenterModule.provide_ratesPresenter. The result is checked for
 * null before it is returned.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_ratesPresenterFactory implements Factory<RatesPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  /**
   * Read only inside get(), so the DataManager is not resolved until a presenter is requested.
   */
  private final Provider<DataManager> dataManagerProvider;

  public PresenterModule_Provide_ratesPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RatesPresenter get() {
    // The client is resolved before the DataManager; if the client lookup throws, the DataManager
    // provider is never called.
    return provide_ratesPresenter(module, clientProvider.get(), dataManagerProvider.get());
  }

  public static PresenterModule_Provide_ratesPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterModule_Provide_ratesPresenterFactory(
        module, clientProvider, dataManagerProvider);
  }

  /**
   * Lets code that already holds both values build the presenter without providers, with the same
   * null check on the result.
   */
  public static RatesPresenter provide_ratesPresenter(
      PresenterModule instance,
      IsFrontApi client,
      DataManager dataManager) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provide_ratesPresenter(client, dataManager));
  }
}
