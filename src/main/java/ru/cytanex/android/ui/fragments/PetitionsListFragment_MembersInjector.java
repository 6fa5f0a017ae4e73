/*
 * Sets PetitionsListFragment's public presenter field: injectMembers takes one presenter from the
 * stored provider per call and hands it to the static injectPresenter, which assigns it directly.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PetitionsListPresenter;

public final class PetitionsListFragment_MembersInjector
    implements MembersInjector<PetitionsListFragment> {
  private final Provider<PetitionsListPresenter> presenterProvider;

  public PetitionsListFragment_MembersInjector(
      Provider<PetitionsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory equivalent to calling the constructor.
   */
  public static MembersInjector<PetitionsListFragment> create(
      Provider<PetitionsListPresenter> presenterProvider) {
    return new PetitionsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PetitionsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PetitionsListFragment instance, PetitionsListPresenter presenter) {
    // Written as given, with no null check.
    instance.presenter = presenter;
  }
}
