/*
 * Marks a security notification read through the shared markRead path, which then reloads an
 * unread counter.
 */
package ru.cytanex.android.ui.presenters.notifications.details;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.notifications.details.SecurityNotificationFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public class SecurityNotificationPresenter extends AbstractNotificationPresenter<SecurityNotificationFragment> {

    @Inject
    public SecurityNotificationPresenter(JsonApi jsonApi, DataManager dataManager) {
        super(jsonApi, dataManager);
    }

    public void setUnread(Long id, String type) {
        // No uuid is sent here. The type picks the counter: "security" or "user" reloads the user
        // counter, and any other string reloads nothing.
        markRead(id, type, null);
    }
}
