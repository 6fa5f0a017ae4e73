/*
 * Supplies AbstractListPresenter with pages of one type's bank notifications. Each page is fetched
 * from JsonApi by count and offset and wrapped into BankNotificationModelView items. For the first
 * page, at offset 0, the items are emitted only after that type's unread counter in DataManager
 * has been reloaded, so the stored sum matches the list. Subclasses fix the type through the
 * constructor.
 */
package ru.cytanex.android.ui.presenters.notifications.list;

import java.util.List;

import ru.cytanex.android.templates.models.BankNotificationModelView;
import ru.cytanex.android.ui.fragments.notifications.list.AbstractNotificationsListFragment;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.presenters.notifications.NotificationCounters;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;

import spike.i.I;

/**
 * Pages through the bank notifications of one type. The first page also reloads the unread counter
 * of that type.
 */
public abstract class AbstractNotificationsListPresenter<F extends AbstractNotificationsListFragment>
        extends AbstractListPresenter<F, BankNotificationModelView> {

    protected final JsonApi jsonApi;
    protected final DataManager dataManager;
    /**
     * This is both the query type of the list and the key for NotificationCounters.reload. An
     * unknown type there reloads nothing.
     */
    private final String type;

    protected AbstractNotificationsListPresenter(JsonApi jsonApi, DataManager dataManager, String type) {
        this.jsonApi = jsonApi;
        this.dataManager = dataManager;
        this.type = type;
    }

    @Override
    protected Observable<List<BankNotificationModelView>> requestItems(int count, int offset) {
        return jsonApi.notifications(type, count, offset)
                .toObservable()
                .flatMap(items -> {
                    if (offset == 0) {
                        // The result selector discards the reloaded total, so a failed reload
                        // fails the whole page request.
                        return NotificationCounters.reload(jsonApi, dataManager, type);
                    }
                    // Later pages emit null so the result selector still runs once.
                    return Observable.just((Integer) null);
                }, (items, total) -> items)
                .map(items -> I.wrap(items).map(BankNotificationModelView::new).toList());
    }
}
