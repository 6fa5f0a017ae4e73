/*
 * Dagger factory for ScreenStarter. get() delegates to the static method, which calls
 * AppModule.provideScreenStarter on the held module each time.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.utils.ScreenStarter;

public final class AppModule_ProvideScreenStarterFactory implements Factory<ScreenStarter> {
  private final AppModule module;

  public AppModule_ProvideScreenStarterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScreenStarter get() {
    return provideScreenStarter(module);
  }

  public static AppModule_ProvideScreenStarterFactory create(AppModule module) {
    return new AppModule_ProvideScreenStarterFactory(module);
  }

  public static ScreenStarter provideScreenStarter(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the provider's result is null,
    // so get() never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenStarter());
  }
}
