/*
 * Dagger factory for SmsRetrieverStarter. It holds only the AppModule, and each get() goes through
 * the static method to the module's provider, storing nothing between calls.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.service.SmsRetrieverStarter;

public final class AppModule_ProvideSmsRetrieverStarterFactory implements Factory<SmsRetrieverStarter> {
  private final AppModule module;

  public AppModule_ProvideSmsRetrieverStarterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SmsRetrieverStarter get() {
    return provideSmsRetrieverStarter(module);
  }

  public static AppModule_ProvideSmsRetrieverStarterFactory create(AppModule module) {
    return new AppModule_ProvideSmsRetrieverStarterFactory(module);
  }

  public static SmsRetrieverStarter provideSmsRetrieverStarter(AppModule instance) {
    // Dagger's check rejects a null from the provider by throwing a NullPointerException rather
    // than returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideSmsRetrieverStarter());
  }
}
