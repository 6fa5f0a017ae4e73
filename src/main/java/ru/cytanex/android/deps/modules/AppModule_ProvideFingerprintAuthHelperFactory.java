/*
 * Dagger factory for FingerprintAuthHelper that holds the AppModule and runs its provider anew on
 * every get(). The create method and the static method give the same result, with or without a
 * factory instance.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.utils.FingerprintAuthHelper;

public final class AppModule_ProvideFingerprintAuthHelperFactory implements Factory<FingerprintAuthHelper> {
  private final AppModule module;

  public AppModule_ProvideFingerprintAuthHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FingerprintAuthHelper get() {
    return provideFingerprintAuthHelper(module);
  }

  public static AppModule_ProvideFingerprintAuthHelperFactory create(AppModule module) {
    return new AppModule_ProvideFingerprintAuthHelperFactory(module);
  }

  public static FingerprintAuthHelper provideFingerprintAuthHelper(AppModule instance) {
    // checkNotNullFromProvides makes a null provider result fail with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFingerprintAuthHelper());
  }
}
