/*
 * Injects NewsViewFragment's _presenter field from a provider. create wraps the provider, and
 * injectMembers fetches one presenter per call and assigns it through the static inject_presenter.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DetailNewsPresenter;

public final class NewsViewFragment_MembersInjector implements MembersInjector<NewsViewFragment> {
  private final Provider<DetailNewsPresenter> _presenterProvider;

  public NewsViewFragment_MembersInjector(Provider<DetailNewsPresenter> _presenterProvider) {
    this._presenterProvider = _presenterProvider;
  }

  public static MembersInjector<NewsViewFragment> create(Provider<DetailNewsPresenter> _presenterProvider) {
    return new NewsViewFragment_MembersInjector(_presenterProvider);
  }

  @Override
  public void injectMembers(NewsViewFragment instance) {
    inject_presenter(instance, _presenterProvider.get());
  }

  public static void inject_presenter(
      NewsViewFragment instance, DetailNewsPresenter _presenter) {
    instance._presenter = _presenter;
  }
}
