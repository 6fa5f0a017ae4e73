/*
 * Supplies B2CTransferPresenter by forwarding to PresenterModule.b2c_transferPresenter. On each
 * get() it reads IsFrontApi, DataManager, SharedPrefs and JsonApi from their providers, in that
 * order. It then hands them to the static helper, which calls the module method and rejects a null
 * result.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.B2CTransferPresenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_B2c_transferPresenterFactory implements Factory<B2CTransferPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  private final Provider<DataManager> dataManagerProvider;
  /**
   * This provider supplies the value the module method receives as sharedPrefs.
   */
  private final Provider<SharedPrefs> prefsProvider;
  private final Provider<JsonApi> jsonApiProvider;
  public PresenterModule_B2c_transferPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider, Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider, Provider<JsonApi> jsonApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
    this.jsonApiProvider = jsonApiProvider;
  }
  @Override
  public B2CTransferPresenter get() {
    // The factory caches nothing, so every call runs the module method again and returns a new
    // presenter. Any reuse must be arranged outside this class.
    return b2c_transferPresenter(module, isFrontApiProvider.get(), dataManagerProvider.get(), prefsProvider.get(), jsonApiProvider.get());
  }
  /**
   * create() only stores its arguments and calls none of the providers, so no dependency is
   * resolved until get().
   */
  public static PresenterModule_B2c_transferPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider, Provider<DataManager> dataManagerProvider, Provider<SharedPrefs> prefsProvider, Provider<JsonApi> jsonApiProvider) {
    return new PresenterModule_B2c_transferPresenterFactory(module, isFrontApiProvider, dataManagerProvider, prefsProvider, jsonApiProvider);
  }
  /**
   * This static entry point needs no factory instance. checkNotNullFromProvides throws if the
   * module method returns null.
   */
  public static B2CTransferPresenter b2c_transferPresenter(PresenterModule instance, IsFrontApi isFrontApi, DataManager dataManager, SharedPrefs sharedPrefs, JsonApi jsonApi) {
    return Preconditions.checkNotNullFromProvides(instance.b2c_transferPresenter(isFrontApi, dataManager, sharedPrefs, jsonApi));
  }
}
