/*
 * Loads the bank information HTML, reformats it with the caller's color and font size through
 * HtmlUtils, and hands the result to the attached activity on the main thread. The subscription is
 * registered with the presenter, failures go to the shared error handler, and the result is
 * dropped when no activity is attached.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.activities.AboutBankActivity;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class AboutBankPresenter extends Presenter<AboutBankActivity> {

    private IsFrontApi mClient;

    public AboutBankPresenter(IsFrontApi mClient) {
        this.mClient = mClient;
    }

    public void loadBankInfo(final String color, final int fontSize) {
        addSubscription(mClient.bankInformation()
            .map(htmlContent -> HtmlUtils.applySpecialFormatting(htmlContent, color, fontSize))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                AboutBankActivity view = getView();
                if (view != null) {
                    view.onReceiveResult(s);
                }
            }, getErrorHandler())
        );
    }

}
