/*
 * Builds SignPresenter from an IsFrontApi client, SharedPrefs and an AuthCodeManager. Each get()
 * resolves the three providers left to right and passes the values to
 * PresenterModule.provide_signPresenter. A null result is rejected. The providers are stored once
 * and shared by all calls.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_signPresenterFactory implements Factory<SignPresenter> {
  private final PresenterModule module;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<SharedPrefs> prefsProvider;

  /**
   * Supplies the AuthCodeManager; like the other providers, it is not resolved until get() is
   * called.
   */
  private final Provider<AuthCodeManager> authCodeManagerProvider;

  /**
   * Stores the providers without checks; a null provider surfaces as an exception on the first
   * get().
   */
  public PresenterModule_Provide_signPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<AuthCodeManager> authCodeManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.prefsProvider = prefsProvider;
    this.authCodeManagerProvider = authCodeManagerProvider;
  }

  @Override
  public SignPresenter get() {
    // If the client or prefs lookup throws, the AuthCodeManager is never requested and no
    // presenter is built.
    return provide_signPresenter(module, clientProvider.get(), prefsProvider.get(), authCodeManagerProvider.get());
  }

  public static PresenterModule_Provide_signPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> clientProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<AuthCodeManager> authCodeManagerProvider) {
    return new PresenterModule_Provide_signPresenterFactory(
        module, clientProvider, prefsProvider, authCodeManagerProvider);
  }

  /**
   * Lets a caller that already holds the three values build the presenter directly; their order
   * matches the module method's parameters.
   */
  public static SignPresenter provide_signPresenter(
      PresenterModule instance,
      IsFrontApi client,
      SharedPrefs prefs,
      AuthCodeManager authCodeManager) {
    // Turns a null return from the module into a NullPointerException here, so get() never yields
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provide_signPresenter(client, prefs, authCodeManager));
  }
}
