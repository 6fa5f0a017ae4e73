/*
 * Adapts AppModule.provideCipherManager to Dagger's Factory interface. get() calls the held module
 * afresh each time and caches nothing, so any single-instance reuse comes from whatever wraps this
 * factory.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.utils.CipherManager;

public final class AppModule_ProvideCipherManagerFactory implements Factory<CipherManager> {
  private final AppModule module;

  public AppModule_ProvideCipherManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CipherManager get() {
    return provideCipherManager(module);
  }

  public static AppModule_ProvideCipherManagerFactory create(AppModule module) {
    return new AppModule_ProvideCipherManagerFactory(module);
  }

  public static CipherManager provideCipherManager(AppModule instance) {
    // A null from the provider is turned into a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCipherManager());
  }
}
