/*
 * Sends a single change request carrying the old password together with the new values, and tells
 * the view on success; errors go to the shared handler.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import ru.cytanex.android.ui.fragments.ChangePasswordFragment;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Changes the login, the password or both; an empty new value is sent as null and stays as it is.
 */
public class ChangePasswordPresenter extends Presenter<ChangePasswordFragment> {
    private final IsFrontApi mClient;

    public ChangePasswordPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void changePassword(String newLogin, String newPassword, String oldPassword) {
        // TextUtils.isEmpty treats null and "" alike, so either one becomes null, while
        // oldPassword is sent as given.
        addSubscription(
                mClient.changePassword(TextUtils.isEmpty(newLogin) ? null : newLogin,
                                       TextUtils.isEmpty(newPassword) ? null : newPassword,
                                       oldPassword)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // If the view has gone before the answer arrives, the result is
                            // dropped.
                            ChangePasswordFragment view = getView();
                            if (view != null) {
                                view.onOperationSuccess();
                            }
                        }, getErrorHandler()));
    }
}
