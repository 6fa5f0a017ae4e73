/*
 * Writes a presenter from the provider into NewsFragment's public _presenter field whenever
 * injectMembers runs. inject_presenter is the static step that does the assignment, and it also
 * accepts a presenter that is already at hand.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.NewsPresenter;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<NewsPresenter> _presenterProvider;

  public NewsFragment_MembersInjector(Provider<NewsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<NewsPresenter> _presenterProvider) {
    return new NewsFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      NewsFragment instance, NewsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
