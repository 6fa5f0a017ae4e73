/*
 * Fills OperationsHistoryFragment's dataManager field from a provider. create wraps the provider.
 * injectMembers takes one DataManager per call and passes it to the static injectDataManager,
 * which writes the package-visible field directly.
 */
package ru.cytanex.android.ui.fragments.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class OperationsHistoryFragment_MembersInjector implements MembersInjector<OperationsHistoryFragment>
{
    private final Provider<DataManager> dataManagerProvider;

    public OperationsHistoryFragment_MembersInjector(Provider<DataManager> dataManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<OperationsHistoryFragment> create(Provider<DataManager> dataManagerProvider)
    {
        return new OperationsHistoryFragment_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(OperationsHistoryFragment instance)
    {
        // Whether each call returns a new or a shared DataManager depends on the provider.
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(OperationsHistoryFragment operationsHistoryFragment, DataManager dataManager)
    {
        operationsHistoryFragment.dataManager = dataManager;
    }
}
