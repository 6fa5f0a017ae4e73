/*
 * Ties the shared history presenter base to the paid-operations tab fragment. The injected JsonApi
 * goes straight to the superclass, and the presenter is scoped with ActivityScope.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryPaidTabFragment;
import ru.cytanex.apijson.JsonApi;

@ActivityScope
public class OperationHistoryPaidPresenter extends AbstractHistoryPresenter<OperationHistoryPaidTabFragment> {
    @Inject
    public OperationHistoryPaidPresenter(JsonApi operations) {
        super(operations);
    }
}
