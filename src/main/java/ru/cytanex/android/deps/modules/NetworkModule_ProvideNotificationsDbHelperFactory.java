/*
 * Creates NotificationsDbHelper objects for injection by passing a Context to
 * NetworkModule.provideNotificationsDbHelper. This factory does not cache: every get call resolves
 * contextProvider and calls the module again. Whether a single helper is shared therefore depends
 * on the module or on the component's scoping, not on this class.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ntfs.NotificationsDbHelper;

public final class NetworkModule_ProvideNotificationsDbHelperFactory implements Factory<NotificationsDbHelper> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNotificationsDbHelperFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationsDbHelper get() {
    return provideNotificationsDbHelper(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNotificationsDbHelperFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNotificationsDbHelperFactory(module, contextProvider);
  }

  public static NotificationsDbHelper provideNotificationsDbHelper(NetworkModule instance,
      Context context) {
    // A null from the module throws NullPointerException here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsDbHelper(context));
  }
}
