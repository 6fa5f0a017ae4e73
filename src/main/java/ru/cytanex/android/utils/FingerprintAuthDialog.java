/*
 * Shows a dialog that runs a fingerprint login or enrollment through FingerprintAuthHelper and
 * reports the outcome to the caller's Callbacks. The constructor injects the helper, hands it this
 * dialog's cancellation signal, binds the views, and routes the helper's success and error results
 * into showSuccess and showError. Callers must use login() or enroll(), each allowed only while
 * the dialog is hidden; plain show() is refused. Cancelling, a fatal error, or detaching from the
 * window fires the shared cancellation signal. Detaching also drops the helper and callbacks.
 */
package ru.cytanex.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.crypto.CipherBundle;

public class FingerprintAuthDialog extends Dialog {
    /**
     * Success text stays for 500 ms before dismiss. An error message stays for 1600 ms before the
     * reset or close.
     */
    private static final long SUCCESS_DELAY_MILLIS = 500;
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    @Inject
    public FingerprintAuthHelper _authHelper;
    @BindView(R.id.fing_dialog_desc)
    public TextView description;
    @BindView(R.id.fing_dialog_status)
    public TextView status;
    @BindView(R.id.fing_dialog_icon)
    public ImageView icon;
    @BindView(R.id.fing_dialog_title)
    public TextView title;
    @BindView(R.id.fing_dialog_first_btn)
    public Button firstBtn;
    /**
     * One signal per dialog, handed to the helper in the constructor; once cancelled it stays
     * cancelled.
     */
    private CancellationSignal mCancellationSignal = new CancellationSignal();
    private Callbacks mCallbacks;
    private Runnable mResetStatusTextRunnable;
    private View.OnClickListener mCancelClickListener = v -> cancel();

    public FingerprintAuthDialog(Context context, Callbacks callbacks) {
        super(context);
        // The field is unset on a fresh object, so the component injects it here before its first
        // use on the next line.
        if (_authHelper == null) {
            App.getBaseComponent().inject(this);
        }
        _authHelper.setCancellationSignal(mCancellationSignal);
        // The layout must be set before ButterKnife.bind, which looks up the views inside it.
        setContentView(R.layout.fingerprint_dialog_container);
        ButterKnife.bind(this);

        // Restores the hint text, hint colour and normal icon after a non-fatal error.
        mResetStatusTextRunnable = () -> {
            status.setTextColor(ContextCompat.getColor(context, R.color.fing_hint_color));
            status.setText(context.getString(R.string.fing_hint));
            icon.setImageResource(R.drawable.ic_finger_normal);
        };

        this.setCancelable(true);
        this.setCallbacks(callbacks);
        FingerprintAuthHelper.Callbacks cb = new FingerprintAuthHelper.Callbacks() {
            @Override
            public void onSuccess(CipherBundle cb) {
                showSuccess();
                if (mCallbacks != null) {
                    mCallbacks.onSuccess(cb);
                }
            }

            @Override
            public void onError(boolean disabled, String msg) {
                // Errors go through showError, which forwards to mCallbacks only when fatal, and
                // only after the delay.
                showError(disabled, msg);
            }
        };
        _authHelper.setCallbacks(cb);
        firstBtn.setOnClickListener(mCancelClickListener);
        setCanceledOnTouchOutside(false);
    }

    public void login() {
        if (isShowing()) {
            throw new IllegalStateException("Можно выполнить только одно действие одновременно");
        }
        // Calls super.show() directly because this class's own show() throws.
        super.show();

        try {
            _authHelper.performLogin();
        } catch (GeneralSecurityException | IOException e1) {
            // A setup failure is reported through the helper's callbacks as fatal, so it takes the
            // same delayed close path as a fatal scan error.
            _authHelper.getCallbacks().onError(true, getContext().getString(R.string.msg_process_error));
        }
        firstBtn.setOnClickListener(v -> mCancelClickListener.onClick(v));
    }

    public void enroll(byte[] pass) {
        if (isShowing()) {
            throw new IllegalStateException("Можно выполнить только одно действие одновременно");
        }
        super.show();

        try {
            _authHelper.performCreate(pass);
        } catch (GeneralSecurityException | IOException e1) {
            _authHelper.getCallbacks().onError(true, getContext().getString(R.string.msg_process_error));
        }
        firstBtn.setText(R.string.cancel);
    }

    @Override
    public void cancel() {
        // Stops the pending scan before notifying the caller and closing.
        sendCancellationSignal();
        if (mCallbacks != null) {
            mCallbacks.onCancel();
        }
        super.cancel();
    }

    @Override
    public void show() {
        throw new UnsupportedOperationException("Необходимо использовать login() или enroll()");
    }

    @Override
    public void onDetachedFromWindow() {
        sendCancellationSignal();
        // With the callbacks cleared, a delayed fatal-error task that fires after detach has no
        // caller to notify.
        _authHelper = null;
        mCallbacks = null;
        super.onDetachedFromWindow();
    }

    private void showSuccess() {
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        status.setTextColor(getContext().getResources().getColor(R.color.fing_success_color, null));
        status.setText(getContext().getResources().getString(R.string.fing_success));
        // Drops a pending hint reset so it cannot overwrite the success text before dismiss.
        status.removeCallbacks(mResetStatusTextRunnable);
        status.postDelayed(this::dismiss, SUCCESS_DELAY_MILLIS);
    }

    private void showError(boolean fatal, String msg) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        status.setText(msg);
        status.setTextColor(getContext().getResources().getColor(R.color.fing_warning_color, null));
        // Fatal: after the delay, stop scanning, tell the caller and close. Non-fatal: only revert
        // to the hint, leaving the scan running.
        if (fatal) {
            status.postDelayed(() -> {
                sendCancellationSignal();
                if (mCallbacks != null) {
                    mCallbacks.onError(true, msg);
                }
                dismiss();
            }, ERROR_TIMEOUT_MILLIS);
        } else {
            status.postDelayed(mResetStatusTextRunnable, ERROR_TIMEOUT_MILLIS);
        }
    }

    private void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    private void sendCancellationSignal() {
        // Guarded so the signal is cancelled at most once, since cancel, a fatal error and detach
        // may each call this.
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
    }

    /**
     * Empty defaults let callers override only the events they need.
     */
    public static abstract class Callbacks {
        public void onCancel() {
        }

        public void onSuccess(CipherBundle cb) {
        }

        public void onError(boolean disabled, String msg) {
        }
    }
}
