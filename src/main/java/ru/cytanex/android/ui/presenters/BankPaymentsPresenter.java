/*
 * Loads bank payment templates and categories for one login and token and passes them to the
 * fragment on the main thread. Progress shows while the request runs, and failures go to the
 * shared error handler.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class BankPaymentsPresenter extends Presenter<BankPaymentsFragment> {

    private IsFrontApi mClient;

    public BankPaymentsPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void loadTemplates(String isfrontLogin, String token) {
        BankPaymentsFragment view = getView();
        view.showProgress();
        addSubscription(
                mClient.bankPaymentTemplates(isfrontLogin, token, 0, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The view is fetched again because the fragment may have detached while the
                    // request ran. A null view drops the result without hiding progress.
                    BankPaymentsFragment view2 = getView();
                    if (view2 != null) {
                        view2.hideProgress();
                        // A response counts as empty only when both categories and templates are
                        // null or empty. For example, no categories but one template still goes to
                        // onReceiveResult.
                        boolean isEmptyCategories = res == null || res.categories == null || res.categories.isEmpty();
                        boolean isEmptyTemplates = res == null || res.templates == null || res.templates.templates == null || res.templates.templates.isEmpty();
                        if (isEmptyCategories && isEmptyTemplates) {
                            view2.onReceiveEmpty();
                        } else {
                            view2.onReceiveResult(res);
                        }
                    }
                }, getErrorHandler())
        );
    }

}
