/*
 * Builds OperationsPresenter instances for Dagger from two providers. get() asks both providers on
 * every call and passes their values to newInstance, so each call creates a new presenter. create
 * only wraps the providers, and newInstance builds a presenter directly from ready values.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

public final class OperationsPresenter_Factory implements Factory<OperationsPresenter> {
    private final Provider<IsFrontApi> clientProvider;

    private final Provider<DataManager> dataManagerProvider;

    public OperationsPresenter_Factory(Provider<IsFrontApi> clientProvider,
            Provider<DataManager> dataManagerProvider) {
        this.clientProvider = clientProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public OperationsPresenter get() {
        return newInstance(clientProvider.get(), dataManagerProvider.get());
    }

    public static OperationsPresenter_Factory create(Provider<IsFrontApi> clientProvider,
            Provider<DataManager> dataManagerProvider) {
        return new OperationsPresenter_Factory(clientProvider, dataManagerProvider);
    }

    public static OperationsPresenter newInstance(IsFrontApi client,
            DataManager dataManager) {
        return new OperationsPresenter(client, dataManager);
    }
}
