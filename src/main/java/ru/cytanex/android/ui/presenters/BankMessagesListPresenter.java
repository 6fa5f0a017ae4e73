/*
 * Supplies pages of bank messages to the list base class, wrapping each message in
 * BankMessageModelView. It reloads the unread counts whenever the first page is requested.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.BankMessageModelView;
import ru.cytanex.android.ui.fragments.BankMessagesListFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;

import spike.i.I;

public class BankMessagesListPresenter extends AbstractListPresenter<BankMessagesListFragment,BankMessageModelView> {

    /**
     * Page size sent to the server in place of the limit argument that requestItems receives.
     */
    private final static int MAX = 100;

    private final IsFrontApi _client;

    private final DataManager mDataManager;

    @Inject
    public BankMessagesListPresenter(IsFrontApi client, DataManager dataManager) {
        _client = client;
        mDataManager = dataManager;
    }

    @Override
    protected Observable<List<BankMessageModelView>> requestItems(int limit, int offset) {
        // At offset 0 the counter load follows the message request, and the result selector keeps
        // only the messages, so the page is emitted once per counter emission. Other offsets pair
        // the messages with a single null.
        return _client.bankMessages(MAX, offset, null)
                .flatMap(result -> {
                    if (offset == 0) {
                        // Первая страница, запрашиваем количество непрочитанных сообщений и вопросов
                        return mDataManager.loadMessagesCount();
                    }
                    return Observable.just(null);
                }, (retrofitMessages, count) -> retrofitMessages)
                .map(retrofitMessages -> I.wrap(retrofitMessages).map(BankMessageModelView::new).toList());
    }
}
