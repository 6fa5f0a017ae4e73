/*
 * Runs the code-entry screen that signs a document or payment. getStartIntent picks the sign
 * activity class for a request type and packs the request into extras, which onCreate reads back.
 * Once views are bound in onPostCreate, the screen shows the amount. It then either asks for SMS
 * permission or calls startRequest, which starts SMS retrieval and asks the presenter to pre-sign.
 * The typed or substituted code reaches the presenter through proceedWithCode. The public methods
 * requestCode, onReceiveError, onPaymentSuccess and onReceiveFatalError drive the prompt, the
 * dialogs and the exit with RESULT_OK.
 */
package ru.cytanex.android.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.sign.AbstractJsonSignPresenter;
import ru.cytanex.android.ui.presenters.sign.DefaultJsonSignPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.PmProgressDialog;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.sign.dto.SignDocument;

public class DefaultJsonSignActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_SUB_TYPE = "EXTRA_SUB_TYPE ";
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_AMOUNT = "EXTRA_AMOUNT";
    private static final String EXTRA_CURRENCY = "EXTRA_CURRENCY";
    private static final String EXTRA_SIGNING_LIST = "EXTRA_SIGNING_LIST";
    private static final String EXTRA_COUNTERPARTY = "EXTRA_COUNTERPARTY";
    private static final String EXTRA_SIGN_METHOD = "EXTRA_SIGN_METHOD";

    /**
     * These two error codes are the only ones onReceiveError treats as recoverable, by retrying.
     * Any other code closes the screen after a dialog.
     */
    private static final String INVALID_SIGNATURE = "INVALID_SIGNATURE";
    private static final String SIGNATURE_NOT_FOUND = "SIGNATURE_NOT_FOUND";
    /**
     * onCreate injects only while this is null, so a presenter assigned before onCreate is kept.
     */
    @Inject public DefaultJsonSignPresenter presenter;

    @BindView(R.id.sign_content) public LinearLayout content;
    @BindView(R.id.sign_desc) public TextView desc;
    /**
     * Both the keyboard Done action and the proceed button end in proceedWithCode.
     */
    @BindView(R.id.edit_code) public EditText editCode;
    @BindView(R.id.pay) public CurrencyTextView mCurrencyText;
    /**
     * Restarted before every pre-sign request, both in startRequest and on retry.
     */
    @Inject SmsRetrieverStarter smsRetrieverStarter;

    protected String mType;
    protected String mSubType;
    protected String mId;
    protected String mCurrency;
    protected String mAmount;
    /**
     * Sent together with mId, mType and mSignMethod to preSignDocument.
     */
    protected ArrayList<SignDocument> mSigningList;
    protected Counterparty mCounterparty;
    protected String mSignMethod;

    /**
     * The switch on a String throws NullPointerException for a null type. For example, "payment"
     * with subType "b2c_sbp" opens SbpB2cSignActivity, while "payment" with any other subType, and
     * every unlisted type, opens this class. Every target gets the same extras.
     */
    public static Intent getStartIntent(Context context, String signMethod, String type, String subType,
                                        String id, String amount, String currency, Counterparty counterparty,
                                        ArrayList<SignDocument> signingList) {
        Intent intent;
        switch (type) {
            case "card_locking_petition":
                intent = new Intent(context, CardSignActivity.class);
                break;
            case "payment":
                if ("b2c_sbp".equals(subType)) {
                    intent = new Intent(context, SbpB2cSignActivity.class);
                } else {
                    intent = new Intent(context, DefaultJsonSignActivity.class);
                }
                break;
            // "login" and "apiLogin" both route to SignLoginActivity.
            case "login":
                intent = new Intent(context, SignLoginActivity.class);
                break;
            case "apiLogin":
                intent = new Intent(context, SignLoginActivity.class);
                break;
            case "confirm":
                intent = new Intent(context, SignConfirmActivity.class);
                break;
            case "revoke_payment":
                intent = new Intent(context, SignRevokePaymentActivity.class);
                break;
            default:
                intent = new Intent(context, DefaultJsonSignActivity.class);
        }

        intent.putExtra(EXTRA_SIGN_METHOD, signMethod);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_CURRENCY, currency);
        intent.putExtra(EXTRA_SUB_TYPE, subType);
        // The ArrayList goes through the Serializable overload, which matches the getSerializable
        // cast in onCreate.
        intent.putExtra(EXTRA_SIGNING_LIST, signingList);
        // The counterparty key is added only when the value is non-null, so the containsKey check
        // in onCreate leaves mCounterparty null otherwise.
        if (counterparty != null) {
            intent.putExtra(EXTRA_COUNTERPARTY, counterparty);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API level 26 the screen is fixed to portrait; newer levels keep the default
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_sign_document);
        if (presenter == null) {
            App.getPresenterComponent().inject(this);
        }

        // The presenter is attached and subscribed before the extras are read. startRequest, which
        // needs those extras, runs only later, from onPostCreate.
        presenter.attach(this);
        presenter.subscribeForCodes();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The sign method comes from the presenter's stored preference, not from the intent.
            mSignMethod = presenter.mPrefs.getSignType();
            mType = b.getString(EXTRA_TYPE);
            mSubType = b.getString(EXTRA_SUB_TYPE);
            mId = b.getString(EXTRA_ID);
            mAmount = b.getString(EXTRA_AMOUNT);
            mCurrency = b.getString(EXTRA_CURRENCY);
            // This is an unchecked cast, and it yields null when the extra is absent.
            mSigningList = (ArrayList<SignDocument>) b.getSerializable(EXTRA_SIGNING_LIST);
            if (b.containsKey(EXTRA_COUNTERPARTY)) {
                mCounterparty = (Counterparty) b.getSerializable(EXTRA_COUNTERPARTY);
            }
        }

        editCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editCode.setOnEditorActionListener((textView, i, keyEvent) -> {
            // The action id is checked first, so for the Done action the key event is never read.
            // Returning true consumes the event.
            if (i == EditorInfo.IME_ACTION_DONE || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                proceedWithCode();
                return true;
            }
            return false;
        });
        // Gaining focus forces the keyboard visible; losing focus leaves it as it is.
        editCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });

        // Every method other than "mobile_sign" gets a white background.
        if (!mSignMethod.equals("mobile_sign")) {
            content.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * startRequest, onRetryClick and proceedWithCode all reach the presenter through this
     * accessor, so a subclass can return a different presenter.
     */
    protected AbstractJsonSignPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mAmount != null) {
            mCurrencyText.setValueText(mAmount);
        }

        if (mCurrency != null) {
            mCurrencyText.setCurrencyText(mCurrency);
        }

        // Without SMS permission, startRequest is deferred to onRequestPermissionsResult; with it,
        // the request starts at once.
        if (!PermissionUtils.checkSms(this)) {
            PermissionUtils.requestSms(this);
        } else {
            startRequest();
        }

        //обновляем UI
        onUpdateToolbar(getToolbar());
    }

    /**
     * A null toolbar is skipped.
     */
    private void onUpdateToolbar(Toolbar toolbar) {
        if(toolbar != null) {
            toolbar.setTitle(R.string.title_confimation);
            toolbar.setVisibilityFlags(2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * This is also re-run by onReceiveError after a recoverable signature error.
     */
    @Override
    public void startRequest() {
        smsRetrieverStarter.startSmsRetriever(getContext());
        getPresenter().preSignDocument(mId, mType, mSignMethod, mSigningList);
    }

    @OnClick(R.id.btn_proceed)
    public void onProceedClick(View v) {
        proceedWithCode();
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick(View v) {
        exit(false);
    }

    /**
     * This repeats startRequest's two calls inline, so a subclass that overrides startRequest does
     * not change what retry does.
     */
    @OnClick(R.id.btn_retry)
    public void onRetryClick(View v) {
        smsRetrieverStarter.startSmsRetriever(getContext());
        getPresenter().preSignDocument(mId, mType, mSignMethod, mSigningList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SMS permission request
        if (requestCode == 64) {
            startRequest();
        }
    }

    /**
     * Only the first error is used, and an empty list throws IndexOutOfBoundsException. For
     * example, code "SIGNATURE_NOT_FOUND" takes the base handling, selects the field and requests
     * again. Any other code, a null code included, shows a dialog instead.
     */
    @Override
    public void onReceiveError(List<IsFrontApiError> errorList) {
        IsFrontApiError error = errorList.get(0);
        boolean isApiFatal = !INVALID_SIGNATURE.equals(error.code) && !SIGNATURE_NOT_FOUND.equals(error.code);
        if (isApiFatal) {
            ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                    .setTitle(R.string.title_error)
                    .setMessage(error.text)
                    .setSingleButton(R.string.ok, null)
                    .setCancelable(true)
                    .setErrorDialog()
                    .Build();
            // Dismissing the dialog by OK, back or a tap outside all finish the activity.
            dialog.setOnDismissListener(dialogInterface -> finish());
            dialog.show();
        } else {
            super.onReceiveError(errorList);
            editCode.setSelected(true);
            startRequest();
        }
    }

    /**
     * The progress indicator is shown before sending; an empty field is sent as "".
     */
    protected void proceedWithCode() {
        showProgress();
        getPresenter().signDocument(mSignMethod, editCode.getText().toString());
    }

    /**
     * This only fills the field; sending the code still needs Done or the proceed button.
     */
    public void onSubstituteCode(AuthCodeManager.Code code) {
        String c = code.getValueAndConsume();
        editCode.setText(c);
    }

    public void requestCode(String subType) {
        // For example, subType "2" yields " #2" in the hint, and null yields "". The field is
        // cleared and focused, which through the focus listener forces the keyboard up.
        String specificText = subType == null ? "" :  " #" + subType;

        editCode.setText("");
        editCode.setHint(getString(R.string.msg_code_n, specificText));
        editCode.requestFocus();
        content.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog cannot be cancelled, so OK with exit(true) is the only way out.
     */
    public void onPaymentSuccess(Document document) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(getString(R.string.msg_payment_complete))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, s -> exit(true))
                .Build().show();
    }

    public void onPaymentSuccess() {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(getString(R.string.msg_payment_complete))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, s -> exit(true))
                .Build().show();
    }

    /**
     * The dialog shows the first error's text; OK calls exit(false).
     */
    public void onReceiveFatalError(List<IsFrontApiError> errorList) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(errorList.get(0).text)
                .setErrorDialog()
                .setSingleButton(R.string.ok, () -> {
                    exit(false);
                })
                .setCancelable(true)
                .Build()
                .show();
    }

    /**
     * The result is RESULT_OK with data from MainActivity.getStartIntent for mType.
     */
    public void exit(boolean success) {
        setResult(Activity.RESULT_OK, MainActivity.getStartIntent(this, mType));
        finish();
    }

    /**
     * This opens an external app through a custom-scheme URI in a new task. If no app handles it,
     * nothing happens.
     */
    public void startMobileSignApp() {
        try {
            Uri uri = Uri.parse("mobileSignPrioVtb://priovtbBank");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // do nothing
        }
    }

    @Override
    public void showProgress() {
        // The base progress is used unless the method is "mobile_sign" and the type is not
        // "login". For example, "mobile_sign" with "payment" gets the custom dialog below.
        if (!"mobile_sign".equals(mSignMethod) || (mType != null && mType.equals("login"))) {
            super.showProgress();
            return;
        }

        //Custom progress dialog
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_msign, null, false);
        mProgress = new PmProgressDialog(view, getContext());
        mProgress.setCancelable(true);
        // Cancelling the custom dialog closes the screen.
        mProgress.setOnCancelListener(dialogInterface -> finish());
        mProgress.show();
    }

    @Override
    public void showOperationProgress(DialogInterface.OnCancelListener listener) {
        if (!"mobile_sign".equals(mSignMethod)) {
            super.showOperationProgress(listener);
            return;
        }

        // For "mobile_sign", an existing mProgress stops here even if it is hidden; otherwise
        // showProgress builds the custom dialog.
        if (mProgress != null)
            return;

        showProgress();
    }
}
