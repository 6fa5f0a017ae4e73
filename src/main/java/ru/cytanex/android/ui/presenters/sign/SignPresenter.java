/*
 * Signs a single document through IsFrontApi. preSignDocument asks the server whether an OTP is
 * needed and either prompts the view for it or calls signDocument at once. signDocument builds the
 * request from the document id, type, sign type and optional code, saves a counterparty when one
 * is given, and re-sends until a response no longer asks for retry. The final response's document
 * goes to onPaymentSuccess, and sign failures go to the attempt-counting signErrorHandler.
 */
package ru.cytanex.android.ui.presenters.sign;

import java.util.concurrent.TimeUnit;

import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.http.SignDocumentResponse;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Signature;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SignPresenter extends AbstractSignPresenter {

    private final IsFrontApi mClient;
    protected final AuthCodeManager mAuthCodeManager;

    public SignPresenter(IsFrontApi client, SharedPrefs prefs, AuthCodeManager authCodeManager) {
        mClient = client;
        mPrefs = prefs;
        mAuthCodeManager = authCodeManager;
    }

    @Override
    public void preSignDocument(String documentId, String documentType, String signType, Counterparty counterparty) {
        showProgress();

        addSubscription(mClient.preSignDocument(documentId, documentType, signType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(preSignDocumentResponse -> {
                    // A non-null codeNumber makes the view ask for an OTP. Otherwise signing
                    // starts at once with no context id, using a fixed literal code for
                    // mobile_sign and null for other types.
                    if (preSignDocumentResponse.success.codeNumber != null) {
                        SignActivity view = getView();
                        if (view != null) {
                            view.hideProgress();
                            view.requestCode(preSignDocumentResponse.success.codeNumber);
                        }
                    } else {
                        signDocument(documentId, documentType, signType, (signType.equals("mobile_sign"))?"123456":null, counterparty, null);
                    }
                }, getErrorHandler()));
    }

    @Override
    public void signDocument(String documentId, String documentType, String signType, String code, Counterparty counterparty, String contextId) {
        SignDocumentRequest signDocumentRequest = new SignDocumentRequest();
        signDocumentRequest.document = new Document(documentId, documentType);
        signDocumentRequest.signature = new Signature(signType, documentType);

        // Only a non-null code is attached to the signature. Dismissing the operation progress
        // dialog calls clearSubscriptions, which stops the repeated sign requests.
        if (code != null) {
            signDocumentRequest.signature.text = code;
            SignActivity view = getView();
            if (view != null) {
                view.showOperationProgress(dialogInterface -> clearSubscriptions());
            }
        }

        Observable<SignDocumentResponse> encryptedDocument = mClient.signDocument(signDocumentRequest);

        // With a counterparty, each sign response waits for saveCounterparty and is then passed on
        // unchanged, and a failed save is swallowed so it never fails signing. The whole chain is
        // then delayed 3 seconds per response and resubscribed until a response has retry false,
        // which filter lets through alone.
        addSubscription((counterparty == null
                ? encryptedDocument
                : encryptedDocument.flatMap(signDocumentResponse -> mClient.saveCounterparty(counterparty)
                .flatMap(s -> Observable.just(signDocumentResponse))
                .onErrorResumeNext(throwable -> Observable.just(signDocumentResponse))))
                .lift(doOnFirst(x -> {
                    // Launches the mobile-sign app through the view, for mobile_sign only.
                    SignActivity view = getView();
                    if ("mobile_sign".equals(signType) && view != null) {
                        view.startMobileSignApp();
                    }
                }))
                .delay(3, TimeUnit.SECONDS)
                .repeat()
                .takeUntil(signDocumentResponse -> !signDocumentResponse.retry)
                .filter(signDocumentResponse -> !signDocumentResponse.retry)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signDocumentResponse -> {
                    // Receives only the final non-retry response, whose document is handed to the
                    // view.
                    SignActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onPaymentSuccess(signDocumentResponse.document);
                    }
                }, signErrorHandler));
    }

    /**
     * Forwards codes from AuthCodeManager to the view's onSubstituteCode on the main thread.
     * Errors from the code source are ignored.
     */
    public void subscribeForCodes() {
        addSubscription(mAuthCodeManager.getLatest()
                .compose(this.<AuthCodeManager.Code>withIo())
                .compose(this.<AuthCodeManager.Code>toMainThread())
                .subscribe(new PmSub<AuthCodeManager.Code>() {
                    @Override
                    protected void callOnNext(SignActivity activity, AuthCodeManager.Code code) {
                        activity.onSubstituteCode(code);
                    }

                    @Override
                    protected void callOnError(SignActivity activity, Throwable throwable, String errorText) {
                    }
                }));
    }
}
