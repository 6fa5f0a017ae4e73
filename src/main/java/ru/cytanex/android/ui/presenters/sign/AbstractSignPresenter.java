/*
 * Applies the same attempt-counting error policy as the JSON variant, but for SignActivity, whose
 * subclasses sign one document with an optional counterparty. signErrorHandler shows
 * onReceiveError while attempts remain. It switches to onReceiveFatalError once the configured
 * limit is reached or the server reports SIGNATURE_BLOCKED.
 */
package ru.cytanex.android.ui.presenters.sign;

import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.IsFrontApiError;

import rx.functions.Action1;

import spike.i.I;

public abstract class AbstractSignPresenter extends Presenter<SignActivity> {
    private static final int MAX_TRY = App.getConfig().MP_SIGN_MAX_ATTEMPTS;
    private static final String SIGNATURE_BLOCKED = "SIGNATURE_BLOCKED";
    public String contextId;
    public SharedPrefs mPrefs;
    /**
     * Shared across signDocument calls on this presenter and reset to 1 only after a fatal error.
     */
    private int mCurrentTry = 1;

    /**
     * Unlike the JSON variant, progress is hidden through the view in both branches, so nothing is
     * hidden while the view is detached. Example with a limit of 2: the first failure is
     * recoverable and sets the counter to 2, and the second is fatal.
     */
    protected final Action1<Throwable> signErrorHandler = throwable -> {
        if (checkForRestartApp(throwable)) {
            return;
        }
        List<IsFrontApiError> errors = getErrors(throwable);
        SignActivity view;
        if (mCurrentTry >= MAX_TRY || I.of(errors).contains(error -> SIGNATURE_BLOCKED.equals(error.code))) {
            mCurrentTry = 1;
            view = getView();
            if (view != null) {
                view.hideProgress();
                view.onReceiveFatalError(errors);
            }
        } else {
            view = getView();
            if (view != null) {
                view.hideProgress();
                view.onReceiveError(errors);
            }
            mCurrentTry += 1;
        }

    };

    public abstract void signDocument(String documentId, String documentType, String signType, String code, Counterparty counterparty, String contextId);

    public abstract void preSignDocument(String documentId, String documentType, String signType, Counterparty counterparty);
}
