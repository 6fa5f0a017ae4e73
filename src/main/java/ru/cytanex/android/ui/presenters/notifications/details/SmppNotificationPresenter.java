/*
 * Marks an SMPP notification read through markRead, then reloads the counter its type maps to.
 */
package ru.cytanex.android.ui.presenters.notifications.details;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.notifications.details.SmppNotificationFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

public class SmppNotificationPresenter extends AbstractNotificationPresenter<SmppNotificationFragment> {

    @Inject
    public SmppNotificationPresenter(JsonApi jsonApi, DataManager dataManager) {
        super(jsonApi, dataManager);
    }

    public void setUnread(Long id, String type) {
        // The uuid stays null. A type of "smpp" or "push" reloads the smpp counter; an unknown
        // type only re-emits the stored sum.
        markRead(id, type, null);
    }
}
