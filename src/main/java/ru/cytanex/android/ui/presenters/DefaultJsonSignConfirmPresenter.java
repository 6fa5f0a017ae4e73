/*
 * Confirms a payment signature by SMS code with a limited number of attempts. retry asks for a new
 * one-time code for the view's paymentId and passes the code and context id to the view.
 * enterSmsCode submits the user's code. Its failures go to tryErrorHandler, which counts attempts
 * in mCurrentTry and either asks for a new code or, at the limit or when the signature is blocked,
 * reports a fatal error and resets the count.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.activities.DefaultJsonSignConfirmActivity;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.confirmAcknowledge.ConfirmAcknowledgeResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import spike.i.I;

public class DefaultJsonSignConfirmPresenter extends Presenter<DefaultJsonSignConfirmActivity> {

    private static final String SIGNATURE_BLOCKED = "SIGNATURE_BLOCKED";

    /**
     * Read once, when the class loads, from the app configuration.
     */
    private static final int MAX_TRY = App.getConfig().MP_SIGN_MAX_ATTEMPTS;
    private final JsonApi jsonApi;

    /**
     * One-based attempt number, reset to 1 on attach and after a fatal error.
     */
    private int mCurrentTry = 1;

    @Inject
    public DefaultJsonSignConfirmPresenter(final JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }

    @Override
    public void attach(final DefaultJsonSignConfirmActivity view) {
        // The reset comes before attaching, so a newly attached view starts with the full number
        // of attempts.
        mCurrentTry = 1;
        super.attach(view);
    }

    public void retry() {
        addSubscription(jsonApi.confirmAcknowledge(getView().paymentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<ConfirmAcknowledgeResponse>() {
                    @Override
                    protected void callOnNext(final DefaultJsonSignConfirmActivity f, final ConfirmAcknowledgeResponse r) {
                        f.setCode(r.otpNumber.toString());
                        f.setContextId(r.contextId);
                        f.requestCode(r.otpNumber.toString());
                    }
                })
        );
    }

    public void enterSmsCode(final String contextId, final String text) {
        getView().showProgress();
        addSubscription(jsonApi.confirmAcknowledgeSms(contextId, text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(result.isSuccessful()) {
                        getView().hideProgress();
                        getView().onSuccess();
                    } else {
                        // An unsuccessful response goes through the same handler as a thrown
                        // error, so it counts as a failed attempt.
                        tryErrorHandler.call(new IllegalStateException("Unsuccessful response"));
                    }
                }, tryErrorHandler));
    }


    private final Action1<Throwable> tryErrorHandler = error -> {
        // If checkForRestartApp takes the error, nothing else happens and the counter stays
        // unchanged.
        if(checkForRestartApp(error)) return;

        List<IsFrontApiError> errors = getErrors(error);
        // Example with MAX_TRY 3: failures on attempts 1 and 2 show the error and ask for a new
        // code, and a failure on attempt 3 is fatal. A SIGNATURE_BLOCKED code is fatal on any
        // attempt.
        if (mCurrentTry >= MAX_TRY || I.of(errors).contains(e -> SIGNATURE_BLOCKED.equals(e.code))) {
            hideProgress();
            mCurrentTry = 1;
            getView().onReceiveFatalError(errors);
        } else {
            hideProgress();
            getView().onReceiveError(errors);
            retry();
            // The counter rises only after the new code has been asked for; the request itself
            // runs asynchronously.
            mCurrentTry++;
        }
    };
}
