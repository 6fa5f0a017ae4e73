/*
 * Dagger factory wrapping AppModule.provideInvoiceNotifier. Each get() makes a new InvoiceNotifier
 * through the module, since this class keeps no instance of its own.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cytanex.android.utils.InvoiceNotifier;

public final class AppModule_ProvideInvoiceNotifierFactory implements Factory<InvoiceNotifier> {
  private final AppModule module;

  public AppModule_ProvideInvoiceNotifierFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InvoiceNotifier get() {
    return provideInvoiceNotifier(module);
  }

  public static AppModule_ProvideInvoiceNotifierFactory create(AppModule module) {
    return new AppModule_ProvideInvoiceNotifierFactory(module);
  }

  public static InvoiceNotifier provideInvoiceNotifier(AppModule instance) {
    // The result must pass Dagger's non-null check, which throws a NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideInvoiceNotifier());
  }
}
