/*
 * Ties the shared history presenter base to the signing tab fragment. The injected JsonApi goes
 * straight to the superclass, and the presenter is scoped with ActivityScope.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistorySigningTabFragment;
import ru.cytanex.apijson.JsonApi;

@ActivityScope
public class OperationHistorySigningPresenter extends AbstractHistoryPresenter<OperationHistorySigningTabFragment> {
    @Inject
    public OperationHistorySigningPresenter(JsonApi operations) {
        super(operations);
    }
}
