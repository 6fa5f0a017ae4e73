package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Card;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of the card screen: asks the bank for the card's recent transactions, the newest 50
 * of the card statement with no period.
 */
public class CardViewPresenter extends Presenter<CardViewFragment> {

    private final IsFrontApi mClient;

    public CardViewPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void loadTransactions(Card card) {
        addSubscription(mClient.cardStatement(card.pan, card.validThru, 50, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transactions -> {
                    CardViewFragment view = getView();
                    if (view != null) view.onReceivePayments(transactions);
                }, getErrorHandler()));
    }
}
