/*
 * Dagger Factory that builds StandardPaymentTemplatePresenter from a DataManager provider, with a
 * static newInstance for building one straight from a DataManager.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.android.utils.DataManager;

public final class StandardPaymentTemplatePresenter_Factory implements Factory<StandardPaymentTemplatePresenter> {

    private final Provider<DataManager> dataManagerProvider;

    public StandardPaymentTemplatePresenter_Factory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public StandardPaymentTemplatePresenter get() {
        // Asks the provider for a DataManager on each call and builds a new presenter with it.
        return newInstance(dataManagerProvider.get());
    }

    public static StandardPaymentTemplatePresenter_Factory create(
            Provider<DataManager> dataManagerProvider) {
        return new StandardPaymentTemplatePresenter_Factory(dataManagerProvider);
    }

    public static StandardPaymentTemplatePresenter newInstance(DataManager dataManager) {
        return new StandardPaymentTemplatePresenter(dataManager);
    }
}
