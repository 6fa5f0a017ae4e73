/*
 * Supplies a SharedPrefs object by calling NetworkModule.provideSharedPrefs with the Context from
 * contextProvider. The module is fixed at construction, while the Context is looked up on each get
 * call. The static provideSharedPrefs lets callers bypass the factory and supply both arguments
 * directly.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.SharedPrefs;

public final class NetworkModule_ProvideSharedPrefsFactory implements Factory<SharedPrefs> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideSharedPrefsFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefs get() {
    return provideSharedPrefs(module, contextProvider.get());
  }

  public static NetworkModule_ProvideSharedPrefsFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideSharedPrefsFactory(module, contextProvider);
  }

  public static SharedPrefs provideSharedPrefs(NetworkModule instance, Context context) {
    // Throws NullPointerException if the module returns null, so injected SharedPrefs are never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefs(context));
  }
}
