/*
 * Loads the HTML body of a single news item, wraps it in a styled container, and passes it to the
 * news view together with the client's session id.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class DetailNewsPresenter extends Presenter<NewsViewFragment> {
    private final IsFrontApi _client;

    public DetailNewsPresenter(IsFrontApi client) {
        _client = client;
    }


    public void newsContent(Long newsId) {
        showProgress();
        // Subscribers only see the wrapped content: the CSS keeps images within the screen width,
        // breaks long words, and hides iframes.
        addSubscription(_client.newsContent(newsId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(newsContentResponse ->
                        newsContentResponse.content = "<style type=\"text/css\"> img {max-width:100%;height:auto;}.mainDiv {word-wrap: break-word; margin: 0; padding: 0;}iframe {display : none;}</style>"+
                                "<div class=\"mainDiv\">" + newsContentResponse.content+"</div>")
                .subscribe(response -> {
                    NewsViewFragment view = getView();
                    // The view may have been detached while the request ran; the response is then
                    // dropped and hideProgress is not called.
                    if (view != null) {
                        view.hideProgress();
                        view.onReceiveResult(response, _client.getSessionId());
                    }
                }, getErrorHandler()));
    }
}
