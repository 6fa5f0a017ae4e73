/*
 * Supplies a CardRequisitesFragment with its DataManager. injectMembers takes one instance from
 * the provider held since construction and passes it to inject_dataManager, which assigns the
 * fragment's public _dataManager field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class CardRequisitesFragment_MembersInjector implements MembersInjector<CardRequisitesFragment> {
  private final Provider<DataManager> _dataManagerProvider;

  public CardRequisitesFragment_MembersInjector(Provider<DataManager> _dataManagerProvider) {
    this._dataManagerProvider = _dataManagerProvider;
  }

  public static MembersInjector<CardRequisitesFragment> create(
      Provider<DataManager> _dataManagerProvider) {
    return new CardRequisitesFragment_MembersInjector(_dataManagerProvider);
  }

  @Override
  public void injectMembers(CardRequisitesFragment instance) {
    // The provider is asked again on every injection rather than its value being cached here.
    inject_dataManager(instance, _dataManagerProvider.get());
  }

  public static void inject_dataManager(CardRequisitesFragment instance, DataManager _dataManager) {
    instance._dataManager = _dataManager;
  }
}
