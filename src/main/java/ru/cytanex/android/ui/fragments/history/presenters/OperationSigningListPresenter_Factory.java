/*
 * Dagger factory for OperationSigningListPresenter. It keeps one provider for JsonApi and one for
 * SharedPrefs. create() only stores both providers; nothing is built until get().
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.apijson.JsonApi;

public final class OperationSigningListPresenter_Factory
    implements Factory<OperationSigningListPresenter> {
  private final Provider<JsonApi> jsonApiProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public OperationSigningListPresenter_Factory(
      Provider<JsonApi> jsonApiProvider, Provider<SharedPrefs> sharedPrefsProvider) {
    this.jsonApiProvider = jsonApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public OperationSigningListPresenter get() {
    // Both providers are queried on every get(), so each call yields a new presenter with whatever
    // instances the providers give, in constructor order: JsonApi first, then SharedPrefs.
    return newInstance(jsonApiProvider.get(), sharedPrefsProvider.get());
  }

  public static OperationSigningListPresenter_Factory create(
      Provider<JsonApi> jsonApiProvider, Provider<SharedPrefs> sharedPrefsProvider) {
    return new OperationSigningListPresenter_Factory(jsonApiProvider, sharedPrefsProvider);
  }

  public static OperationSigningListPresenter newInstance(
      JsonApi operations, SharedPrefs sharedPrefs) {
    return new OperationSigningListPresenter(operations, sharedPrefs);
  }
}
