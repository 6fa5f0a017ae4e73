/*
 * Fetches news titles, rewrites each item's date into local form, and delivers the whole list to
 * NewsFragment on the main thread.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class NewsPresenter extends Presenter<NewsFragment> {
    private final IsFrontApi _сlient;

    public NewsPresenter(IsFrontApi client) {
        _сlient = client;
    }

    public void loadNews() {
        showProgress();
        addSubscription(_сlient.newsTitles(null, null, null, 1).flatMapIterable(
                newsTitlesResponse -> newsTitlesResponse.news
        ).map(news -> {
            // If date conversion throws, the item keeps its original server date string and is
            // still shown.
            try {
                news.date = DateUtils.serverToLocalExtended(news.date);
            } catch (Exception ex) {
                //ignore
            }

            return news;
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe((r) -> {
            NewsFragment view = getView();
            if (view != null) {
                view.hideProgress();
                view.onNewsTitlesReceiveResult(r);
            }
        }, getErrorHandler()));
    }
}
