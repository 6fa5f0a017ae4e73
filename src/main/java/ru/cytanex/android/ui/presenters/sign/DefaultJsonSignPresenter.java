/*
 * Drives JSON-API signing of a batch of documents. preSignDocument sends the documents, stores the
 * returned contextId, and either asks the view for an OTP or signs straight away. signDocument
 * then sends a sign or signing-state request for that contextId, and responses flagged needRetry
 * are re-requested every 500 ms through poll until a final one ends in onPaymentSuccess. The
 * contextId and signCount fields carry state from preSignDocument to the later calls, so it has to
 * run first. subscribeForCodes separately forwards codes from AuthCodeManager to the view.
 */
package ru.cytanex.android.ui.presenters.sign;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.ui.activities.DefaultJsonSignActivity;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sign.dto.SignDocument;
import ru.cytanex.apijson.sign.http.requests.PreSignRequest;
import ru.cytanex.apijson.sign.http.requests.SignRequest;
import ru.cytanex.apijson.sign.http.response.SignResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DefaultJsonSignPresenter extends AbstractJsonSignPresenter {

    protected final AuthCodeManager mAuthCodeManager;
    private final JsonApi jsonApi;
    /**
     * Holds the number of documents in the last pre-sign batch. poll reads it to choose the
     * request type.
     */
    private int signCount = 0;

    public DefaultJsonSignPresenter(
            JsonApi jsonApi, SharedPrefs prefs, AuthCodeManager authCodeManager) {
        mPrefs = prefs;
        mAuthCodeManager = authCodeManager;
        this.jsonApi = jsonApi;
    }

    @Override
    public void preSignDocument(String documentId, String documentType, String signType, ArrayList<SignDocument> byteDocuments) {
        signCount = byteDocuments.size();

        showProgress();

        addSubscription(jsonApi.preSign(new PreSignRequest(byteDocuments))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(preSignResponse -> {
                    // Stored before branching because both the OTP path and the direct
                    // signDocument call read contextId from this field.
                    contextId = preSignResponse.contextId;

                    if (preSignResponse.otpNumber != null) {
                        DefaultJsonSignActivity view = getView();
                        if (view != null) {
                            view.hideProgress();
                            view.requestCode(String.valueOf(preSignResponse.otpNumber));
                        }
                    } else {
                        // No OTP is required, so signing starts immediately. mobile_sign gets a
                        // fixed literal as its code, and other types get null.
                        signDocument(signType, (signType.equals("mobile_sign"))?"123456":null);
                    }
                }, getErrorHandler()));
    }

    @Override
    public void signDocument(String signType, String code) {
        Observable<SignResponse> encryptedDocument;

        // mobile_sign only queries the signing state and sends no code. Other types submit the
        // code with the stored contextId.
        if (signType.equals("mobile_sign")) {
            encryptedDocument = jsonApi.signingState(new SignRequest(contextId, null)).toObservable();
        } else {
            encryptedDocument = jsonApi.sign(new SignRequest(contextId, code)).toObservable();
        }

        // The doOnFirst action launches the mobile-sign app through the view, for mobile_sign
        // only.
        addSubscription(encryptedDocument.lift(doOnFirst(signResponse -> {
                    DefaultJsonSignActivity view = getView();
                    if ("mobile_sign".equals(signType) && view != null) {
                        view.startMobileSignApp();
                    }
                }))
                .flatMap(signResponse -> {
                    Observable<SignResponse> signResponseObservable = Observable.just(signResponse);
                    // A response with needRetry switches to poll after 500 ms. Any other response
                    // goes straight on to the success handler.
                    if (signResponse.needRetry) {
                        return signResponseObservable
                                .delay(500, TimeUnit.MILLISECONDS)
                                .flatMap(x -> poll(signType, code));
                    }

                    return signResponseObservable;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signResponse -> {
                    // Reached only with a response whose needRetry is false. Sign failures go to
                    // signErrorHandler, not to the generic handler used by pre-sign.
                    DefaultJsonSignActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onPaymentSuccess();
                    }
                }, signErrorHandler));
    }

    private Observable<SignResponse> poll(String signType, String code) {
        Observable<SignResponse> encryptedDocument;

        // Example: a batch of 11 documents polls signingState without the code even for non-mobile
        // types, while 10 or fewer keep re-sending sign with the code.
        if ("mobile_sign".equals(signType) || signCount > 10) {
            encryptedDocument = jsonApi.signingState(new SignRequest(contextId, null)).toObservable();
        } else {
            encryptedDocument = jsonApi.sign(new SignRequest(contextId, code)).toObservable();
        }

        // Each response is held 500 ms, then repeat resubscribes for another request. takeUntil
        // stops at the first response with needRetry false and filter drops the earlier ones, so
        // retry, retry, done emits only done.
        return encryptedDocument
                .delay(500, TimeUnit.MILLISECONDS)
                .repeat()
                .takeUntil(signResponse -> !signResponse.needRetry)
                .filter(signResponse -> !signResponse.needRetry);
    }

    /**
     * Forwards each code from AuthCodeManager.getLatest to the view's onSubstituteCode on the main
     * thread. Errors from the code source are ignored.
     */
    public void subscribeForCodes() {
        addSubscription(mAuthCodeManager.getLatest()
                .compose(this.<AuthCodeManager.Code>withIo())
                .compose(this.<AuthCodeManager.Code>toMainThread())
                .subscribe(new PmSub<AuthCodeManager.Code>() {
                    @Override
                    protected void callOnNext(DefaultJsonSignActivity activity, AuthCodeManager.Code code) {
                        activity.onSubstituteCode(code);
                    }

                    @Override
                    protected void callOnError(DefaultJsonSignActivity activity, Throwable throwable, String errorText) {
                    }
                }));
    }
}
