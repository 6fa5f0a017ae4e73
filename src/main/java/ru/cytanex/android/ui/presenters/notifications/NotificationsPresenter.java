package ru.cytanex.android.ui.presenters.notifications;

import javax.inject.Inject;

import ru.cytanex.android.ntfs.NotificationMessage;
import ru.cytanex.android.ntfs.NotificationsDbHelper;
import ru.cytanex.android.ui.fragments.notifications.NotificationsFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.Tuple3;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Notifications section: shows the unread counters of the three lists and opens a push message
 * stored by PmGcmListenerService.
 */
public class NotificationsPresenter extends Presenter<NotificationsFragment> {

    private final DataManager dataManager;
    private final NotificationsDbHelper dbHelper;

    @Inject
    public NotificationsPresenter(DataManager dataManager, NotificationsDbHelper dbHelper) {
        this.dataManager = dataManager;
        this.dbHelper = dbHelper;
    }

    /**
     * Passes the three counters to the view now and on every change. The stored values come first,
     * so the view gets them even if no counter has been published yet; a cleared counter arrives as
     * null.
     */
    public void subscribeForUnreadCounts() {
        addSubscription(Observable.combineLatest(
                dataManager.getUnreadTransactionObservable().startWith(dataManager.getUnreadTransaction()),
                dataManager.getUnreadSecurityObservable().startWith(dataManager.getUnreadSecurity()),
                dataManager.getUnreadSmppObservable().startWith(dataManager.getUnreadSmpp()),
                Tuple3::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> {
                    NotificationsFragment view = getView();
                    if (view != null) {
                        view.onUpdateUnreadCounts(counts.first, counts.second, counts.third);
                    }
                }, throwable -> log("subscribeForUnreadCounts: %s", throwable)));
    }

    /**
     * Reads the push message with this id from the local store and hands it to the view as a
     * notification item.
     */
    public void openPushMessage(long messageId) {
        addSubscription(dbHelper.getMessage(messageId)
                .map(NotificationsPresenter::toNotificationItem)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    NotificationsFragment view = getView();
                    if (view != null) {
                        view.showPushNotification(item);
                    }
                }, getErrorHandler()));
    }

    /**
     * Marks the stored push message read once its details screen has reported the read.
     */
    public void markPushMessageRead(long messageId) {
        addSubscription(dbHelper.updateMessage(messageId, false)
                .subscribe(done -> {
                }, throwable -> log("markPushMessageRead: %s", throwable)));
    }

    private static NotificationItem toNotificationItem(NotificationMessage m) {
        NotificationItem item = new NotificationItem();
        item.id = m.messageId;
        item.uuid = m.uuid;
        item.type = m.type;
        item.date = m.time;
        item.title = m.title;
        item.message = m.msgHtml;
        item.unread = m.unread;
        return item;
    }
}
