/*
 * Assembles a SessionManager from three graph dependencies, a Context, an IsFrontApi and a
 * ScreenStarter, by delegating to NetworkModule.provideSessionManager. The three providers are
 * stored at construction and resolved only inside get, each time it runs. The static
 * provideSessionManager takes the already-resolved values, so callers holding them can skip the
 * providers.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.utils.ScreenStarter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.IsFrontApi;

public final class NetworkModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IsFrontApi> clientProvider;

  private final Provider<ScreenStarter> screenStarterProvider;

  public NetworkModule_ProvideSessionManagerFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<IsFrontApi> clientProvider,
      Provider<ScreenStarter> screenStarterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.screenStarterProvider = screenStarterProvider;
  }

  @Override
  public SessionManager get() {
    // Java evaluates arguments left to right, so contextProvider is asked first, then
    // clientProvider, then screenStarterProvider. If one of them throws, the later ones are not
    // called and the module is never reached.
    return provideSessionManager(module, contextProvider.get(), clientProvider.get(), screenStarterProvider.get());
  }

  public static NetworkModule_ProvideSessionManagerFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<IsFrontApi> clientProvider,
      Provider<ScreenStarter> screenStarterProvider) {
    return new NetworkModule_ProvideSessionManagerFactory(module, contextProvider, clientProvider, screenStarterProvider);
  }

  /**
   * Only the module's return value is null-checked, so a null context, client or screen starter is
   * passed through to the module unchecked.
   */
  public static SessionManager provideSessionManager(NetworkModule instance, Context context,
      IsFrontApi client, ScreenStarter screenStarter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(context, client, screenStarter));
  }
}
