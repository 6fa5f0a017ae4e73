/*
 * Implements Dagger's MembersInjector for DepositViewFragment. On each injectMembers call it asks
 * its Provider for a DataManager and writes it into the fragment's public _dataManager field.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class DepositViewFragment_MembersInjector implements MembersInjector<DepositViewFragment>
{
    private final Provider<DataManager> _dataManagerProvider;

    public DepositViewFragment_MembersInjector(Provider<DataManager> _dataManagerProvider)
    {
        this._dataManagerProvider = _dataManagerProvider;
    }

    public static MembersInjector<DepositViewFragment> create(Provider<DataManager> _dataManagerProvider)
    {
        return new DepositViewFragment_MembersInjector(_dataManagerProvider);
    }

    @Override
    public void injectMembers(DepositViewFragment instance)
    {
        inject_dataManager(instance, _dataManagerProvider.get());
    }

    /**
     * Sets the field directly to the given DataManager without using the provider.
     */
    public static void inject_dataManager(DepositViewFragment instance, DataManager _dataManager)
    {
        instance._dataManager = _dataManager;
    }
}
