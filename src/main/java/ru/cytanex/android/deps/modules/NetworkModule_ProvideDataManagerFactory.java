/*
 * Dagger factory for DataManager that holds the module and a Provider for IsFrontApi. On each
 * get() it first asks that provider for an api, then passes it to
 * NetworkModule.provideDataManager. The DataManager is never cached here.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class NetworkModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final NetworkModule module;

  private final Provider<IsFrontApi> clientProvider;

  public NetworkModule_ProvideDataManagerFactory(NetworkModule module,
      Provider<IsFrontApi> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DataManager get() {
    // The api is fetched on every call, so whether two DataManagers share one IsFrontApi depends
    // on how that provider is scoped.
    return provideDataManager(module, clientProvider.get());
  }

  public static NetworkModule_ProvideDataManagerFactory create(NetworkModule module,
      Provider<IsFrontApi> clientProvider) {
    return new NetworkModule_ProvideDataManagerFactory(module, clientProvider);
  }

  public static DataManager provideDataManager(NetworkModule instance, IsFrontApi client) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager(client));
  }
}
