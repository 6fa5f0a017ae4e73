package ru.cytanex.android.ui.presenters.notifications.details;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.notifications.details.PushNotificationFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

/**
 * A push message is told apart on the server by its uuid as well.
 */
public class PushNotificationPresenter extends AbstractNotificationPresenter<PushNotificationFragment> {

    @Inject
    public PushNotificationPresenter(JsonApi jsonApi, DataManager dataManager) {
        super(jsonApi, dataManager);
    }

    public void setUnread(Long id, String type, String uuid) {
        markRead(id, type, uuid);
    }
}
