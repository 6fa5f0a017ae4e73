/*
 * Fetches the FAQ question titles through the IsFrontApi client and passes them to FaqFragment on
 * the main thread.
 */
package ru.cytanex.android.ui.presenters.faq;

import ru.cytanex.android.ui.fragments.faq.FaqFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the FAQ question titles for FaqFragment.
 */
public class FaqPresenter extends Presenter<FaqFragment> {
    private final IsFrontApi _client;

    public FaqPresenter(IsFrontApi client) {
        _client = client;
    }

    public void loadFaq() {
        addSubscription(_client.faqTitles()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> {
                    FaqFragment view = getView();
                    // A reply that arrives after the fragment has detached is discarded. Errors go
                    // to the shared error handler instead.
                    if (view != null) {
                        view.onFaqTitlesReceiveResult(questions);
                    }
                }, getErrorHandler()));
    }
}
