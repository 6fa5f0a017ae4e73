/*
 * Binds the shared notifications-list presenter to SecurityNotificationsFragment and fixes its
 * counter type to NotificationCounters.TYPE_USER. The injected API client and data manager pass
 * unchanged to AbstractNotificationsListPresenter.
 */
package ru.cytanex.android.ui.presenters.notifications.list;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.notifications.list.SecurityNotificationsFragment;
import ru.cytanex.android.ui.presenters.notifications.NotificationCounters;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public class SecurityNotificationsPresenter extends AbstractNotificationsListPresenter<SecurityNotificationsFragment> {

    @Inject
    public SecurityNotificationsPresenter(JsonApi jsonApi, DataManager dataManager) {
        super(jsonApi, dataManager, NotificationCounters.TYPE_USER);
    }
}
