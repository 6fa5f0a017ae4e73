/*
 * Confirms a payment with a one-time code: retry asks the server to acknowledge the view's
 * paymentId and hands the returned code number and context id to the activity, and enterSmsCode
 * sends that context id with the code the user typed. Failures from enterSmsCode go through
 * tryErrorHandler, which counts attempts in mCurrentTry; attach resets the count for each new
 * screen.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.activities.SignConfirmActivity;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.confirmAcknowledge.ConfirmAcknowledgeResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import spike.i.I;

public class SignConfirmPresenter extends Presenter<SignConfirmActivity> {

    private int mCurrentTry = 1;
    /**
     * Attempt limit from app config; with 3, the first two failures show an error and request a
     * new code, and the third is fatal.
     */
    private static final int MAX_TRY = App.getConfig().MP_SIGN_MAX_ATTEMPTS;

    private static final String SIGNATURE_BLOCKED = "SIGNATURE_BLOCKED";

    private final JsonApi jsonApi;

    @Inject
    public SignConfirmPresenter(
            final JsonApi jsonApi
    ) {
        this.jsonApi = jsonApi;
    }

    @Override
    public void attach(SignConfirmActivity view) {
        mCurrentTry = 1;
        super.attach(view);
    }

    private final Action1<Throwable> tryErrorHandler = throwable -> {
            // When checkForRestartApp returns true nothing else runs, including hideProgress.
            if (checkForRestartApp(throwable)) {
                return;
            }

        List<IsFrontApiError> errors = getErrors(throwable);

        // A SIGNATURE_BLOCKED code in any error is fatal at once whatever the count, and the count
        // is reset to 1 so a later attempt starts over.
        if (mCurrentTry < MAX_TRY && !I.of(errors).contains(element -> SIGNATURE_BLOCKED.equals(element.code))) {
            hideProgress();
            getView().onReceiveError(errors);
            retry();
            mCurrentTry++;
        } else {
            hideProgress();
            mCurrentTry = 1;
            getView().onReceiveFatalError(errors);
        }
    };

    public void retry() {
        addSubscription(this.jsonApi.confirmAcknowledge(getView().paymentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<ConfirmAcknowledgeResponse>() {
                    @Override
                    protected void callOnNext(SignConfirmActivity sca, ConfirmAcknowledgeResponse result) {
                        sca.setCode(result.otpNumber.toString());
                        sca.setContextId(result.contextId);
                        sca.requestCode(result.otpNumber.toString());
                    }
                })
        );
    }

    public void enterSmsCode(final String contextId, final String smsCode) {
        getView().showProgress();
        addSubscription(
                this.jsonApi.confirmAcknowledgeSms(contextId, smsCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccessful()) {
                                getView().hideProgress();
                                getView().onSuccess();
                            } else {
                                // A response that is not successful is routed through the same
                                // handler so it counts as a failed attempt.
                                tryErrorHandler.call(new IllegalStateException("Unsuccessful response"));
                            }
                        }, tryErrorHandler)
        );
    }
}
