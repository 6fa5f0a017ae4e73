/*
 * Supplies an AndroidX NotificationManagerCompat to injection sites by calling
 * NetworkModule.provideNotificationManager with the Context from contextProvider. The bound type
 * is the compat wrapper, not the platform NotificationManager, so dependents must ask for
 * NotificationManagerCompat. The static helper null-checks the module's result.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNotificationManagerFactory implements Factory<NotificationManagerCompat> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNotificationManagerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    // Every call resolves a fresh Context from the provider and calls the module again.
    return provideNotificationManager(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNotificationManagerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManagerCompat provideNotificationManager(NetworkModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
  }
}
