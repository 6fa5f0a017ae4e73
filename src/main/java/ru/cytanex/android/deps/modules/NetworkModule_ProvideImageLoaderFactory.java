/*
 * Hands out the universal-image-loader ImageLoader that NetworkModule.provideImageLoader builds
 * from a Context. The factory holds the module and a Context provider, and get reads the provider
 * and forwards to the static provideImageLoader. That static method can also be called directly
 * with an explicit module and context.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideImageLoaderFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    return provideImageLoader(module, contextProvider.get());
  }

  public static NetworkModule_ProvideImageLoaderFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideImageLoaderFactory(module, contextProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException here instead of being passed into
   * the graph.
   */
  public static ImageLoader provideImageLoader(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
  }
}
