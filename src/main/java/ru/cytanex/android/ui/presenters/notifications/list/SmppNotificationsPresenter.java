/*
 * Binds the shared notifications-list presenter to SmppNotificationsFragment and fixes its counter
 * type to NotificationCounters.TYPE_SMPP. The injected API client and data manager pass unchanged
 * to AbstractNotificationsListPresenter.
 */
package ru.cytanex.android.ui.presenters.notifications.list;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.notifications.list.SmppNotificationsFragment;
import ru.cytanex.android.ui.presenters.notifications.NotificationCounters;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public class SmppNotificationsPresenter extends AbstractNotificationsListPresenter<SmppNotificationsFragment> {

    @Inject
    public SmppNotificationsPresenter(JsonApi jsonApi, DataManager dataManager) {
        super(jsonApi, dataManager, NotificationCounters.TYPE_SMPP);
    }
}
