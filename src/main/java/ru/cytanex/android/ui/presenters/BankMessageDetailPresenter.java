/*
 * Marks a bank message read or unread on the server, refreshes the message counters through
 * DataManager, then tells the detail fragment which state was applied.
 */
package ru.cytanex.android.ui.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.BankMessageDetailFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class BankMessageDetailPresenter extends AbstractMessageDetailPresenter<BankMessageDetailFragment> {

    private final DataManager _dataManager;

    @Inject
    public BankMessageDetailPresenter(IsFrontApi client, DataManager dataManager) {
        super(client);
        _dataManager = dataManager;
    }

    public void markBankMessage(String messageId, boolean isUnread) {
        // getView is called here without a null check, so a view must be attached when marking
        // starts.
        getView().showProgress();
        // The counter reload runs only after the mark request succeeds, and its result is ignored.
        // A failure at either step goes to the shared error handler.
        addSubscription(isFrontApi.markBankMessage(messageId, isUnread)
                .flatMap(response -> _dataManager.loadMessagesCount())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    BankMessageDetailFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        if (isUnread) {
                            view.onMarkedUnread();
                        } else {
                            view.onMarkedRead();
                        }
                    }
                }, getErrorHandler()));
    }
}
