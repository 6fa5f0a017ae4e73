package ru.cytanex.android.ui.presenters.notifications.details;

import ru.cytanex.android.ui.fragments.notifications.details.AbstractBankNotificationFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.ui.presenters.notifications.NotificationCounters;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Marks a shown bank notification read on the server, then reloads the unread counter of its type.
 */
public abstract class AbstractNotificationPresenter<F extends AbstractBankNotificationFragment> extends Presenter<F> {

    protected final JsonApi jsonApi;
    protected final DataManager dataManager;

    protected AbstractNotificationPresenter(JsonApi jsonApi, DataManager dataManager) {
        this.jsonApi = jsonApi;
        this.dataManager = dataManager;
    }

    /**
     * The view hears of the change only after the counter is reloaded; an error of either call goes
     * to the error handler.
     */
    protected void markRead(Long id, String type, String uuid) {
        addSubscription(jsonApi.readNotification(id, type, uuid)
                .toObservable()
                .flatMap(found -> NotificationCounters.reload(jsonApi, dataManager, type).map(total -> found))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    F view = getView();
                    if (view != null) {
                        view.onUnreadChanged(Boolean.TRUE.equals(found), false);
                    }
                }, getErrorHandler()));
    }
}
