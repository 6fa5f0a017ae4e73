/*
 * Fetches one FAQ answer by question id through the IsFrontApi client and hands it to
 * FaqViewFragment on the main thread.
 */
package ru.cytanex.android.ui.presenters.faq;

import ru.cytanex.android.ui.fragments.faq.FaqViewFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads one FAQ answer for FaqViewFragment.
 */
public class DetailFaqPresenter extends Presenter<FaqViewFragment> {
    private final IsFrontApi _client;

    public DetailFaqPresenter(IsFrontApi client) {
        _client = client;
    }

    public void faqContent(Long questionId) {
        addSubscription(_client.faqContent(questionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    FaqViewFragment view = getView();
                    // If the fragment is detached before the reply arrives, the answer is dropped.
                    // Failures go to the shared error handler.
                    if (view != null) {
                        view.onReceiveResult(response);
                    }
                }, getErrorHandler()));
    }
}
