/*
 * Revokes a payment order. preSignDocument opens a JSON-API signing context of type
 * payment_order_revoke and either requests an OTP or signs at once. signDocument first reads a
 * polling timeout from the IsFrontApi config, then repeats the sign or signing-state request every
 * 3 seconds until needRetry is false. getPetitionStatePooling then checks the petition every 2
 * seconds until its state is revoked or cancelled or the attempt budget runs out. Signing failures
 * use the inherited attempt-counting handler, and petition polling failures use
 * revokeErrorHandler, which reports onPaymentError.
 */
package ru.cytanex.android.ui.presenters.sign;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.activities.SignRevokePaymentActivity;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiRetryException;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.sign.http.requests.PreSignRequest;
import ru.cytanex.apijson.sign.http.requests.SignRequest;
import ru.cytanex.apijson.sign.http.response.SignResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SignRevokePaymentPresenter extends AbstractSignPresenter {

    /**
     * Seconds the petition poll waits before each repeated state check.
     */
    private static final int POOLING_DELAY_SECONDS = 2;
    private static final String PAYMENT_TYPE_CODE = "payment";
    private final JsonApi jsonApi;
    private final IsFrontApi mClient;
    /**
     * Overall petition polling time in seconds, 50 unless the config parameter supplies a result.
     * A later parse failure keeps the last value set.
     */
    private int mPollingMaxSeconds = 50;

    @Inject
    public SignRevokePaymentPresenter(JsonApi jsonApi, IsFrontApi client) {
        this.jsonApi = jsonApi;
        mClient = client;
    }

    @Override
    public void preSignDocument(String documentId, String documentType, String signType, Counterparty counterparty) {
        showProgress();

        // The revoke pre-sign sends the document id with the fixed type payment_order_revoke,
        // ignoring documentType and the counterparty.
        addSubscription(jsonApi.preSign(new PreSignRequest(documentId, "payment_order_revoke"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(preSignResponse -> {
                    // With an OTP, the context id is stored in the field for a later signDocument
                    // call. Without one, signing starts immediately and the response's context id
                    // is passed as an argument.
                    if (preSignResponse.otpNumber != null) {
                        SignActivity view = getView();
                        if (view != null) {
                            view.hideProgress();
                            view.requestCode(preSignResponse.otpNumber.toString());
                            contextId = preSignResponse.contextId;
                        }
                    } else {
                        signDocument(documentId, documentType, signType, (signType.equals("mobile_sign"))?"123456":null, null, preSignResponse.contextId);
                    }
                }, getErrorHandler()));
    }

    @Override
    public void signDocument(String documentId, String documentType, String signType, String code,
                             Counterparty counterparty, String contextId) {

        Observable<SignResponse> encryptedDocument;

        // Any code, entered or the fixed mobile_sign literal, shows a progress dialog whose
        // dismissal calls clearSubscriptions.
        if (code != null) {
            SignActivity view = getView();
            if (view != null) {
                view.showOperationProgress(dialogInterface -> clearSubscriptions());
            }
        }

        // mobile_sign only polls the signing state. Other types send the code with the contextId
        // parameter, not the field.
        if (signType.equals("mobile_sign")) {
            encryptedDocument = jsonApi.signingState(new SignRequest(contextId, null)).toObservable();
        } else {
            encryptedDocument = jsonApi.sign(new SignRequest(contextId, code)).toObservable();
        }

        // The sign request is subscribed only after the config lookup returns, so
        // mPollingMaxSeconds is set before petition polling can start.
        addSubscription(
                mClient.getConfigParameter("ibank.payment.revoke.polling.timeOut.seconds")
                        .flatMap(configParam -> {
                            // A value such as {"result": 60} gives 60 seconds and therefore 30
                            // petition checks. An empty value or invalid JSON leaves
                            // mPollingMaxSeconds unchanged.
                            if (!TextUtils.isEmpty(configParam.value)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(configParam.value);
                                    mPollingMaxSeconds = jsonObject.getInt("result");
                                } catch (JSONException e) {
                                    // do nothing
                                }
                            }

                            // Each response is held 3 seconds and the request repeated until
                            // needRetry is false. Only that final response passes the filter.
                            return encryptedDocument
                                    .lift(doOnFirst(signDocumentResponse -> {
                                        if ("mobile_sign".equals(signType)) {
                                            SignActivity view = getView();
                                            if (view != null) {
                                                view.startMobileSignApp();
                                            }
                                        }
                                    }))
                                    .delay(3, TimeUnit.SECONDS)
                                    .repeat()
                                    .takeUntil(signDocumentResponse -> !signDocumentResponse.needRetry)
                                    .filter(signDocumentResponse -> !signDocumentResponse.needRetry);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(signDocumentResponse -> {
                            // Starting petition polling is synchronous here, so only exceptions
                            // thrown while setting it up reach onPaymentError. Its asynchronous
                            // failures go to revokeErrorHandler.
                            try {
                                getPetitionStatePooling(documentId);
                            } catch (Exception e) {
                                SignActivity view = getView();
                                if (view != null) {
                                    ((SignRevokePaymentActivity) view).onPaymentError();
                                }
                            }
                        }, signErrorHandler));
    }

    /**
     * Success emits true. Any other state makes a 2-second timer end in IsFrontApiRetryException,
     * which the retry step resubscribes, issuing a fresh petition info request.
     */
    private void getPetitionStatePooling(String petitionId) {
        PetitionInfoRequest petitionInfoRequest = new PetitionInfoRequest();
        petitionInfoRequest.itemCode = PAYMENT_TYPE_CODE;
        petitionInfoRequest.petitionId = petitionId;

        addSubscription(
                jsonApi.getPetitionInfo(petitionInfoRequest)
                        .toObservable()
                        .flatMap(petitionInfoResponse -> {
                            // Matches revoked or cancelled case-insensitively. Null fields count
                            // as not yet revoked and lead to another wait.
                            if (petitionInfoResponse.fields != null
                                    && ("revoked".equalsIgnoreCase(petitionInfoResponse.fields.get("state").toString())
                                    || "cancelled".equalsIgnoreCase(petitionInfoResponse.fields.get("state").toString()))) {
                                return Observable.just(true);
                            } else {
                                return Observable.timer(POOLING_DELAY_SECONDS, TimeUnit.SECONDS)
                                        .flatMap(tick -> Observable.error(new IsFrontApiRetryException()));
                            }
                        })
                        .retry((attempts, throwable) -> {
                            // Attempts counts failures from 1, so with the default 50 seconds the
                            // limit is 25. Failures 1 to 24 retry and the 25th gives up after
                            // about 50 seconds of timers. Other exception types are never retried.
                            if (attempts >= mPollingMaxSeconds / 2)
                                return false;
                            return throwable instanceof IsFrontApiRetryException;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(revoked -> {
                            // Hides progress and reports success once the petition state is
                            // revoked or cancelled.
                            SignActivity view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onPaymentSuccess();
                            }
                        }, revokeErrorHandler));
    }

    /**
     * Stops when checkForRestartApp handles the error. Otherwise it reports onPaymentError only if
     * the attached view is a SignRevokePaymentActivity, and does nothing with no view.
     */
    protected final Action1<Throwable> revokeErrorHandler = throwable -> {
        if (checkForRestartApp(throwable)) {
            return;
        }

        SignActivity view = getView();
        if (view instanceof SignRevokePaymentActivity) {
            ((SignRevokePaymentActivity)view).onPaymentError();
        }
    };
}
