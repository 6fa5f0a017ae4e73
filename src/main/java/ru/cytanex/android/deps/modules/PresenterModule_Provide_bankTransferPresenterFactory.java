/*
 * Supplies TBankTransferPresenter instances to a Dagger graph by delegating to
 * PresenterModule.provide_bankTransferPresenter. The constructor and create only store the module
 * and three providers. Each get() then pulls a value from every provider and passes them to the
 * static helper. That helper calls the module and rejects a null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.TBankTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_bankTransferPresenterFactory
    implements Factory<TBankTransferPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<DataManager> managerProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public PresenterModule_Provide_bankTransferPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TBankTransferPresenter get() {
    // Arguments are evaluated left to right: API client, then data manager, then prefs, fresh on
    // every call. The factory caches nothing, so any reuse of instances depends on how those
    // providers are scoped.
    return provide_bankTransferPresenter(
        module, clientProvider.get(), managerProvider.get(), prefsProvider.get());
  }

  public static PresenterModule_Provide_bankTransferPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<DataManager> managerProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new PresenterModule_Provide_bankTransferPresenterFactory(
        module, clientProvider, managerProvider, prefsProvider);
  }

  public static TBankTransferPresenter provide_bankTransferPresenter(
      PresenterModule module, IsFrontApi api, DataManager manager, SharedPrefs prefs) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get() never hands out a null presenter.
    return Preconditions.checkNotNullFromProvides(
        module.provide_bankTransferPresenter(api, manager, prefs));
  }
}
