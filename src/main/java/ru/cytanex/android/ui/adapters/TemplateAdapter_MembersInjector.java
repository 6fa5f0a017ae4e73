/*
 * Sets TemplateAdapter's injected ImageLoader field from a provider. injectMembers asks the
 * provider for a loader each time it runs and assigns it through injectLoader. injectLoader can
 * also be called directly with a ready loader.
 */
package ru.cytanex.android.ui.adapters;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateAdapter_MembersInjector implements MembersInjector<TemplateAdapter> {
  private final Provider<ImageLoader> loaderProvider;

  public TemplateAdapter_MembersInjector(Provider<ImageLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<TemplateAdapter> create(Provider<ImageLoader> loaderProvider) {
    return new TemplateAdapter_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(TemplateAdapter instance) {
    injectLoader(instance, loaderProvider.get());
  }

  public static void injectLoader(TemplateAdapter instance, ImageLoader loader) {
    instance.loader = loader;
  }
}
