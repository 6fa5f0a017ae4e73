/*
 * Counts failed sign attempts on the JSON signing screen and decides whether each failure is
 * recoverable or fatal. Subclasses implement the pre-sign and sign calls and send sign failures to
 * signErrorHandler. That handler keeps mCurrentTry across calls until a fatal outcome resets it.
 */
package ru.cytanex.android.ui.presenters.sign;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.activities.DefaultJsonSignActivity;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.sign.dto.SignDocument;

import rx.functions.Action1;

import spike.i.I;

public abstract class AbstractJsonSignPresenter extends Presenter<DefaultJsonSignActivity> {
    /**
     * Read once, when the class is initialised, from the app config. A later config change does
     * not alter the limit.
     */
    private static final int MAX_TRY = App.getConfig().MP_SIGN_MAX_ATTEMPTS;
    private static final String SIGNATURE_BLOCKED = "SIGNATURE_BLOCKED";
    public String contextId;
    public SharedPrefs mPrefs;
    /**
     * Starts at 1 and carries over between signDocument calls. Only the fatal branch resets it.
     */
    private int mCurrentTry = 1;

    public AbstractJsonSignPresenter() {
    }

    /**
     * Example with a limit of 3: failures one and two are recoverable and raise the counter to 2
     * and 3, and the third is fatal and resets it to 1. A SIGNATURE_BLOCKED code is fatal at once.
     * When checkForRestartApp returns true, the counter is left untouched.
     */
    protected final Action1<Throwable> signErrorHandler = throwable -> {
        if (checkForRestartApp(throwable)) {
            return;
        }
        List<IsFrontApiError> errors = getErrors(throwable);
        if (mCurrentTry >= MAX_TRY || I.of(errors).contains(error -> SIGNATURE_BLOCKED.equals(error.code))) {
            hideProgress();
            mCurrentTry = 1;
            DefaultJsonSignActivity view = getView();
            if (view != null) {
                view.onReceiveFatalError(errors);
            }
        } else {
            DefaultJsonSignActivity view = getView();
            if (view != null) {
                view.hideProgress();
                view.onReceiveError(errors);
            }
            mCurrentTry += 1;
        }

    };

    public abstract void signDocument(String signType, String code);

    public abstract void preSignDocument(String documentId, String documentType, String signType, ArrayList<SignDocument> byteDocuments);
}
