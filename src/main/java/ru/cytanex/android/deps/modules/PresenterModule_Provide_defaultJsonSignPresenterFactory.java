/*
 * Supplies DefaultJsonSignPresenter instances to Dagger by resolving a JsonApi, SharedPrefs and
 * AuthCodeManager and passing them to PresenterModule.provide_defaultJsonSignPresenter. Unlike
 * most factories here, it uses JsonApi rather than IsFrontApi. Dependencies are fetched lazily
 * inside get(), and the static helper rejects a null result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.ui.presenters.sign.DefaultJsonSignPresenter;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provide_defaultJsonSignPresenterFactory
    implements Factory<DefaultJsonSignPresenter> {
  private final PresenterModule module;

  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<AuthCodeManager> authCodeManagerProvider;

  /**
   * Only references are stored; no provider is called until get(), so constructing the factory has
   * no side effects on the graph.
   */
  public PresenterModule_Provide_defaultJsonSignPresenterFactory(
      PresenterModule module,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<AuthCodeManager> authCodeManagerProvider) {
    this.module = module;
    this.jsonApiProvider = jsonApiProvider;
    this.prefsProvider = prefsProvider;
    this.authCodeManagerProvider = authCodeManagerProvider;
  }

  @Override
  public DefaultJsonSignPresenter get() {
    // Providers are called in JsonApi, prefs, auth-code-manager order on every invocation. No
    // presenter is cached here.
    return provide_defaultJsonSignPresenter(
        module, jsonApiProvider.get(), prefsProvider.get(), authCodeManagerProvider.get());
  }

  public static PresenterModule_Provide_defaultJsonSignPresenterFactory create(
      PresenterModule module,
      Provider<JsonApi> jsonApiProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<AuthCodeManager> authCodeManagerProvider) {
    return new PresenterModule_Provide_defaultJsonSignPresenterFactory(
        module, jsonApiProvider, prefsProvider, authCodeManagerProvider);
  }

  public static DefaultJsonSignPresenter provide_defaultJsonSignPresenter(
      PresenterModule module, JsonApi api, SharedPrefs prefs, AuthCodeManager manager) {
    // The module's result passes through checkNotNullFromProvides, which throws
    // NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(
        module.provide_defaultJsonSignPresenter(api, prefs, manager));
  }
}
