/*
 * Sends the user's phone number through the API client and tells the attached activity on the main
 * thread once the call succeeds. Failures go to the base presenter's shared error handler.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;

public class PhoneRequestPresenter extends Presenter<PhoneRequestActivity> {

    private final IsFrontApi mClient;

    public PhoneRequestPresenter(IsFrontApi client) {
        this.mClient = client;
    }

    /**
     * Отправляем телефон пользователя
     */
    public void sendPhone(String phone) {
        addSubscription(
                mClient.sendApiPhone(phone)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    PhoneRequestActivity view = getView();
                                    // The view is held weakly and may be gone by the time the
                                    // response arrives; in that case the success is dropped
                                    // silently.
                                    if (view != null) {
                                        view.onOperationSuccess();
                                    }
                                }
                                ,
                                getErrorHandler()
                        )
        );
    }
}
