/*
 * Provides GroupsListPresenter instances. get pulls a DataManager from the provider on each call
 * and hands it to newInstance, which calls the injected constructor, while create only wraps the
 * provider.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class GroupsListPresenter_Factory implements Factory<GroupsListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public GroupsListPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupsListPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static GroupsListPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new GroupsListPresenter_Factory(dataManagerProvider);
  }

  public static GroupsListPresenter newInstance(DataManager dataManager) {
    return new GroupsListPresenter(dataManager);
  }
}
