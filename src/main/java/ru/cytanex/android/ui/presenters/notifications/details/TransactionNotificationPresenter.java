/*
 * Marks a transaction notification read through markRead, after which the counter for its type is
 * reloaded.
 */
package ru.cytanex.android.ui.presenters.notifications.details;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.notifications.details.TransactionNotificationFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public class TransactionNotificationPresenter extends AbstractNotificationPresenter<TransactionNotificationFragment> {

    @Inject
    public TransactionNotificationPresenter(JsonApi jsonApi, DataManager dataManager) {
        super(jsonApi, dataManager);
    }

    public void setUnread(Long id, String type) {
        // No uuid is sent. Only the type "customer" reloads the transaction counter; an
        // unrecognised type reloads nothing.
        markRead(id, type, null);
    }
}
