/*
 * Loads payment templates for a category and shows either the list or an empty state on the
 * fragment, with progress shown during the request.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class UserPaymentsPresenter extends Presenter<UserPaymentsFragment> {

    /**
     * Set once in the constructor and used for every load.
     */
    private IsFrontApi mClient;

    public UserPaymentsPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void loadTemplates(String category) {
        showProgress();

        addSubscription(mClient.paymentTemplates(category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            UserPaymentsFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                // A null and an empty template list are handled the same way and
                                // both produce the empty state.
                                if (response.templates == null || response.templates.isEmpty()) {
                                    view.onReceiveEmpty();
                                } else {
                                    view.onReceiveResult(response);
                                }
                            }
                        },
                        getErrorHandler()));
    }
}
