package ru.cytanex.android.ui.presenters.notifications;

import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;

/**
 * Unread notification counters kept in DataManager: one per list (customer = transactions,
 * user = security, smpp) and their sum, which the drawer badge shows. The server answers the count
 * of one kind; the sum is rebuilt from the three stored counters.
 */
public final class NotificationCounters {

    public static final String TYPE_CUSTOMER = "customer";
    public static final String TYPE_USER = "user";
    public static final String TYPE_SMPP = "smpp";

    private NotificationCounters() {
    }

    /**
     * Reloads the counter of the kind of this notification type ("security" counts as user,
     * "push" as smpp) and emits the new sum. An unknown type reloads nothing and emits the stored
     * sum.
     */
    public static Observable<Integer> reload(JsonApi jsonApi, DataManager dataManager, String type) {
        final String kind = kind(type);
        if (kind == null) {
            return Observable.just(dataManager.getUnreadBankNotifications());
        }
        return jsonApi.unreadNotificationsCount(kind)
                .toObservable()
                .map(count -> store(dataManager, kind, count));
    }

    /**
     * Reloads all three counters one after another and emits the sum once.
     */
    public static Observable<Integer> reloadAll(JsonApi jsonApi, DataManager dataManager) {
        return Observable.concat(
                reload(jsonApi, dataManager, TYPE_CUSTOMER),
                reload(jsonApi, dataManager, TYPE_USER),
                reload(jsonApi, dataManager, TYPE_SMPP))
                .last();
    }

    private static String kind(String type) {
        if (type == null) return null;
        switch (type) {
            case TYPE_CUSTOMER:
                return TYPE_CUSTOMER;
            case TYPE_USER:
            case "security":
                return TYPE_USER;
            case TYPE_SMPP:
            case "push":
                return TYPE_SMPP;
            default:
                return null;
        }
    }

    private static int store(DataManager dataManager, String kind, int count) {
        switch (kind) {
            case TYPE_CUSTOMER:
                dataManager.updateUnreadTransaction(count);
                break;
            case TYPE_USER:
                dataManager.updateUnreadSecurity(count);
                break;
            default:
                dataManager.updateUnreadSmpp(count);
                break;
        }
        int total = dataManager.getUnreadTransaction() + dataManager.getUnreadSecurity() + dataManager.getUnreadSmpp();
        dataManager.updateUnreadBankNotifications(total);
        return total;
    }
}
