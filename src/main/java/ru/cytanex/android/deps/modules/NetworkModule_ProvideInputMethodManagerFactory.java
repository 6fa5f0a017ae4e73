/*
 * Yields the InputMethodManager that NetworkModule.provideInputMethodManager obtains for a given
 * Context. Construction only stores references, so the Context is not resolved until get runs.
 * Each get repeats the module call with whatever contextProvider returns at that moment.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideInputMethodManagerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module, contextProvider.get());
  }

  public static NetworkModule_ProvideInputMethodManagerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideInputMethodManagerFactory(module, contextProvider);
  }

  /**
   * Static entry point that needs no factory instance. A null return from the module raises
   * NullPointerException through Dagger's Preconditions.
   */
  public static InputMethodManager provideInputMethodManager(NetworkModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideInputMethodManager(context));
  }
}
