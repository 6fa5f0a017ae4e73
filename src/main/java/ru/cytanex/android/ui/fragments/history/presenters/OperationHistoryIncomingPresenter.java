/*
 * Ties the shared history presenter base to the incoming-operations tab fragment. The injected
 * JsonApi goes straight to the superclass, and the presenter is scoped with ActivityScope.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryIncomingTabFragment;
import ru.cytanex.apijson.JsonApi;

@ActivityScope
public class OperationHistoryIncomingPresenter extends AbstractHistoryPresenter<OperationHistoryIncomingTabFragment> {
    @Inject
    public OperationHistoryIncomingPresenter(JsonApi operations) {
        super(operations);
    }
}
