/*
 * Dagger factory for EncryptedStore. On every get() it resolves a Context from its Provider, hands
 * it to NetworkModule.provideEncryptedStore and returns the new store without keeping it.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.EncryptedStore;

public final class NetworkModule_ProvideEncryptedStoreFactory implements Factory<EncryptedStore> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideEncryptedStoreFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EncryptedStore get() {
    return provideEncryptedStore(module, contextProvider.get());
  }

  public static NetworkModule_ProvideEncryptedStoreFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    // create and the constructor are equivalent. The static method below lets a caller that
    // already has a Context skip the factory.
    return new NetworkModule_ProvideEncryptedStoreFactory(module, contextProvider);
  }

  public static EncryptedStore provideEncryptedStore(NetworkModule instance, Context context) {
    // A null store from the provider fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptedStore(context));
  }
}
