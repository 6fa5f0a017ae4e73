/*
 * Binds the shared notifications-list presenter to TransactionNotificationsFragment and fixes its
 * counter type to NotificationCounters.TYPE_CUSTOMER. The injected API client and data manager
 * pass unchanged to AbstractNotificationsListPresenter.
 */
package ru.cytanex.android.ui.presenters.notifications.list;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.notifications.list.TransactionNotificationsFragment;
import ru.cytanex.android.ui.presenters.notifications.NotificationCounters;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public class TransactionNotificationsPresenter extends AbstractNotificationsListPresenter<TransactionNotificationsFragment> {

    @Inject
    public TransactionNotificationsPresenter(JsonApi jsonApi, DataManager dataManager) {
        super(jsonApi, dataManager, NotificationCounters.TYPE_CUSTOMER);
    }
}
