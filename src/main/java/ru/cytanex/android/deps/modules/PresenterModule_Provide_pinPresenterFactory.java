/*
 * Builds PinPresenter from an IsFrontApi client, SharedPrefs and a CipherManager. Each get()
 * resolves the three providers in that order and passes the values to
 * PresenterModule.provide_pinPresenter. A null result is rejected. The providers are fixed at
 * construction and shared across calls.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_pinPresenterFactory implements Factory<PinPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * Supplies the CipherManager; it is named managerProvider here, and in other factories a field
   * with that name holds a DataManager.
   */
  private final Provider<CipherManager> managerProvider;

  /**
   * Keep this parameter order in step with create and provide_pinPresenter, or the wrong provider
   * ends up in a field.
   */
  public PresenterModule_Provide_pinPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CipherManager> managerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.prefsProvider = prefsProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public PinPresenter get() {
    // Arguments are evaluated left to right, so if the prefs lookup throws, the CipherManager
    // provider is never queried.
    return provide_pinPresenter(module, clientProvider.get(), prefsProvider.get(), managerProvider.get());
  }

  public static PresenterModule_Provide_pinPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CipherManager> managerProvider) {
    return new PresenterModule_Provide_pinPresenterFactory(
        module, clientProvider, prefsProvider, managerProvider);
  }

  public static PinPresenter provide_pinPresenter(
      PresenterModule instance,
      IsFrontApi client,
      SharedPrefs prefs,
      CipherManager manager) {
    // A null return from the module method becomes a NullPointerException here, so get() never
    // yields null.
    return Preconditions.checkNotNullFromProvides(instance.provide_pinPresenter(client, prefs, manager));
  }
}
