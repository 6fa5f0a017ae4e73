/*
 * Sends a card-locking petition for one card with a reason and passes the server's result to the
 * fragment.
 */
package ru.cytanex.android.ui.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.CardLockFragment;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardLockPresenter extends Presenter<CardLockFragment> {
    private final IsFrontApi api;

    public SharedPrefs mPrefs;

    @Inject
    public CardLockPresenter(IsFrontApi api, SharedPrefs prefs) {
        this.api = api;
        this.mPrefs = prefs;
    }

    /**
     * The request runs on the IO scheduler, with null as its third argument, and its result
     * returns on the main thread. There, progress is hidden and onCardLocked is called if the view
     * is still attached, while failures go to the shared error handler.
     */
    public void lockCard(String cardId, String reason) {
        showProgress();
        addSubscription(
                api.createCardLockingPetition(cardId, reason, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> {
                            CardLockFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onCardLocked(res);
                            }
                        }, getErrorHandler()));

    }



}
