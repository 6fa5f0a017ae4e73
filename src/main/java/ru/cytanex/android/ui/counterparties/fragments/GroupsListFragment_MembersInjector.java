/*
 * Sets GroupsListFragment's package-private presenter field from a Dagger Provider. injectMembers
 * fetches one presenter per call and passes it to the static injectPresenter, which a component
 * may also call directly. Sharing the fragment's package is what allows the field access.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.counterparties.presenters.GroupsListPresenter;

public final class GroupsListFragment_MembersInjector implements MembersInjector<GroupsListFragment> {
  private final Provider<GroupsListPresenter> presenterProvider;

  public GroupsListFragment_MembersInjector(Provider<GroupsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GroupsListFragment> create(
      Provider<GroupsListPresenter> presenterProvider) {
    return new GroupsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GroupsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      GroupsListFragment instance, GroupsListPresenter presenter) {
    instance.presenter = presenter;
  }
}
