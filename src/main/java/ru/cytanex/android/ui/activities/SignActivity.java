/*
 * Confirms an operation with a one-time code. getStartIntent chooses an activity class by
 * operation type and packs the document data into extras. onCreate injects and attaches the
 * SignPresenter and reads those extras. onPostCreate shows the amount, then either starts the
 * pre-sign request or first asks for SMS permission. The presenter drives the screen through
 * requestCode, onSubstituteCode and the success and error callbacks, while proceedWithCode sends
 * the entered code back to it.
 */
package ru.cytanex.android.ui.activities;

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

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.sign.AbstractSignPresenter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.PmProgressDialog;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Подписание документов (Подтверждение операций)
 */
public class SignActivity extends BaseActivity {

  public static final String EXTRA_TYPE = "EXTRA_TYPE";
  private static final String EXTRA_SIGN_METHOD = "EXTRA_SIGN_METHOD";
  private static final String EXTRA_SUB_TYPE = "EXTRA_SUB_TYPE ";
  private static final String EXTRA_AMOUNT = "EXTRA_AMOUNT";
  private static final String EXTRA_CURRENCY = "EXTRA_CURRENCY";
  private static final String EXTRA_COUNTERPARTY = "EXTRA_COUNTERPARTY";
  private static final String EXTRA_ID = "EXTRA_ID";
  /**
   * Error codes for which onReceiveError asks for a fresh code instead of showing a dialog and
   * closing.
   */
  private static final String INVALID_SIGNATURE = "INVALID_SIGNATURE";
  private static final String SIGNATURE_NOT_FOUND = "SIGNATURE_NOT_FOUND";

  @BindView(R.id.pay) public CurrencyTextView mCurrencyText;
  @BindView(R.id.edit_code) public EditText editCode;
  @BindView(R.id.sign_content) public LinearLayout content;

  @Inject SmsRetrieverStarter smsRetrieverStarter;

  @BindView(R.id.sign_desc) public TextView desc;

  protected String mId;
  protected String mAmount;
  protected String mCurrency;
  protected String mType;
  protected String mSignMethod;
  protected String mSubType;
  protected Counterparty mCounterparty;
  @Inject public SignPresenter presenter;

  public static Intent getStartIntent(Context context, String signMethod, String type, String subType, String id, String amount, String currency, Counterparty counterparty) {
    Intent intent;
    // A null type throws NullPointerException in this switch, and an unknown type falls back to
    // SignActivity. Example: type payment with subType b2c_sbp starts SbpB2cSignActivity, while
    // any other payment subtype starts SignActivity.
    switch (type) {
      case "revoke_payment":
        intent = new Intent(context, SignRevokePaymentActivity.class);
        break;
      case "payment":
        if ("b2c_sbp".equals(subType))
          intent = new Intent(context, SbpB2cSignActivity.class);
        else
          intent = new Intent(context, SignActivity.class);
        break;
      case "login":
        intent = new Intent(context, SignLoginActivity.class);
        break;
      case "apiLogin":
        intent = new Intent(context, SignLoginActivity.class);
        break;
      case "card_locking_petition":
        intent = new Intent(context, CardSignActivity.class);
        break;
      case "confirm":
        intent = new Intent(context, SignConfirmActivity.class);
        break;
      default:
        intent = new Intent(context, SignActivity.class);
        break;
    }
    intent.putExtra(EXTRA_SIGN_METHOD, signMethod);
    intent.putExtra(EXTRA_TYPE, type);
    intent.putExtra(EXTRA_ID, id);
    intent.putExtra(EXTRA_AMOUNT, amount);
    intent.putExtra(EXTRA_CURRENCY, currency);
    intent.putExtra(EXTRA_SUB_TYPE, subType);

    // The counterparty is added only when present, which is why onCreate checks containsKey before
    // reading it.
    if (counterparty != null)
      intent.putExtra(EXTRA_COUNTERPARTY, counterparty);

    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT < 26){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(R.layout.activity_sign_document);

    // Injection runs only when no presenter has been set yet. It also fills smsRetrieverStarter.
    if (presenter == null)
      App.getPresenterComponent().inject(this);
    presenter.attach(this);
    presenter.subscribeForCodes();

    Bundle extras = getIntent().getExtras();

    if (extras != null) {
      // The sign method comes from the presenter's stored preferences, not from EXTRA_SIGN_METHOD,
      // so the presenter must already be attached here.
      mSignMethod = presenter.mPrefs.getSignType();
      mType = extras.getString(EXTRA_TYPE);
      mSubType = extras.getString(EXTRA_SUB_TYPE);
      mId = extras.getString(EXTRA_ID);
      mAmount = extras.getString(EXTRA_AMOUNT);
      mCurrency = extras.getString(EXTRA_CURRENCY);

      if (extras.containsKey(EXTRA_COUNTERPARTY)) {
        mCounterparty = (Counterparty)extras.getSerializable(EXTRA_COUNTERPARTY);
      }
    }

    editCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
    editCode.setOnEditorActionListener(
        (v, actionId, event) -> {
          // The Done check comes first because the event is null for soft-keyboard actions. A
          // key-down event such as Enter also submits, and returning true consumes it.
          if (actionId == EditorInfo.IME_ACTION_DONE ||
              event.getAction() == KeyEvent.ACTION_DOWN) {
            proceedWithCode();
            return true;
          }
          return false;
        }
    );
    editCode.setOnFocusChangeListener((view, hasFocus) -> {
      if (hasFocus) {
        // Keeps the soft keyboard open while the code field has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
    });

    // Only the mobile_sign method keeps the layout's own background. Every other method gets
    // white.
    if (!mSignMethod.equals("mobile_sign")) {
      content.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the attach call in onCreate.
    presenter.detach();
  }

  /**
   * Subclasses can override this to use another AbstractSignPresenter, and all requests go through
   * it. proceedWithCode still reads contextId from the injected presenter.
   */
  protected AbstractSignPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    ButterKnife.bind(this);

    // The amount and currency are shown only when the intent supplied them.
    if (mAmount != null)
      mCurrencyText.setValueText(mAmount);

    if (mCurrency != null)
      mCurrencyText.setCurrencyText(mCurrency);

    // Without SMS permission the request waits for onRequestPermissionsResult. That method starts
    // it for request code 64 whether or not the permission was granted.
    if (PermissionUtils.checkSms(this))
      startRequest();
    else
      PermissionUtils.requestSms(this);

    onUpdateToolbar(getToolbar());
  }

  private void onUpdateToolbar(Toolbar toolbar) {
    if (toolbar != null) {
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

  @Override
  public void startRequest() {
    // The SMS retriever is started before each pre-sign request, and the retry button repeats the
    // same pair.
    smsRetrieverStarter.startSmsRetriever(getContext());
    getPresenter().preSignDocument(mId, mType, mSignMethod, mCounterparty);
  }

  @OnClick(R.id.sign_ok)
  public void onProceedClick(View v) {
    proceedWithCode();
  }

  @OnClick(R.id.sign_cancel)
  public void onCancelClick(View v) {
    exit(false);
  }

  @OnClick(R.id.btn_retry)
  public void onRetryClick(View v) {
    smsRetrieverStarter.startSmsRetriever(getContext());
    getPresenter().preSignDocument(mId, mType, mSignMethod, mCounterparty);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // SMS permission request
    if (requestCode == 64)
      startRequest();
  }

  @Override
  public void onReceiveError(List<IsFrontApiError> errors) {
    // Only the first error is checked, so an empty list throws IndexOutOfBoundsException.
    IsFrontApiError error = errors.get(0);
    boolean showError = !INVALID_SIGNATURE.equals(error.code) && !SIGNATURE_NOT_FOUND.equals(error.code);

    // Any other error ends the screen: dismissing the dialog finishes the activity. Example: code
    // INVALID_SIGNATURE skips the dialog, marks the code field selected and starts a new request.
    if (showError) {
      ExtendedDialogView dialogView = new ExtendedDialogView.MessageDialogBuilder(getContext())
                                                            .setTitle(R.string.title_error)
                                                            .setMessage(error.text)
                                                            .setSingleButton(R.string.ok, null)
                                                            .setCancelable(true)
                                                            .setErrorDialog()
                                                            .Build();
      dialogView.setOnDismissListener(dialog -> {
        finish();
      });
      dialogView.show();
    } else {
      super.onReceiveError(errors);
      editCode.setSelected(true);
      startRequest();
    }
  }

  protected void proceedWithCode() {
    // Sends the field text as entered, with no check here, together with the injected presenter's
    // contextId.
    getPresenter().signDocument(mId, mType, mSignMethod, editCode.getText().toString(), mCounterparty, presenter.contextId);
  }

  public void onSubstituteCode(AuthCodeManager.Code code) {
    // Replaces any text the user typed with the delivered code.
    editCode.setText(code.getValueAndConsume());
  }

  public void requestCode(String serialNum) {
    // Example: serial 12 gives the hint fragment " #12", and null gives an empty fragment, so the
    // hint shows no number.
    String frag = serialNum == null ? "" : " #" + serialNum;
    editCode.setText("");
    editCode.setHint(getString(R.string.msg_code_n, frag));
    editCode.requestFocus();
    content.setVisibility(View.VISIBLE);
  }

  /**
   * SbpB2cSignActivity overrides only this overload. The no-argument version below shows the same
   * dialog.
   */
  public void onPaymentSuccess(Document document) {
    new ExtendedDialogView.MessageDialogBuilder(getContext())
        .setTitle(R.string.title_info)
        .setMessage(getString(R.string.msg_payment_complete))
        .setCancelable(false)
        .setPositiveButton(R.string.ok, args -> exit(true))
        .Build().show();
  }

  public void onPaymentSuccess() {
    new ExtendedDialogView.MessageDialogBuilder(getContext())
        .setTitle(R.string.title_info)
        .setMessage(getString(R.string.msg_payment_complete))
        .setCancelable(false)
        .setPositiveButton(R.string.ok, args -> exit(true))
        .Build().show();
  }

  /**
   * Unlike onReceiveError, any error code here leads to exit(false) through the OK button, while
   * cancelling only closes the dialog.
   */
  public void onReceiveFatalError(List<IsFrontApiError> errors) {
    new ExtendedDialogView.MessageDialogBuilder(getContext())
        .setTitle(R.string.title_error)
        .setMessage(errors.get(0).text)
        .setErrorDialog()
        .setSingleButton(R.string.ok, () -> this.exit(false))
        .setCancelable(true)
        .Build().show();
  }

  public void exit(boolean isPaySuccess) {
    // The result is always RESULT_OK with a MainActivity intent for the operation type.
    // isPaySuccess does not change it.
    setResult(RESULT_OK, MainActivity.getStartIntent(this, mType));
    finish();
  }

  public void startMobileSignApp() {
    // If no app handles this link, the exception is swallowed and nothing happens.
    try {
      Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mobileSignPrioVtb://priovtbBank"));
      launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(launchIntent);
    } catch (ActivityNotFoundException ignored) {
    }
  }

  @Override
  public void showProgress() {
    // The mobile-sign dialog is used for every type except login, including a null type. It
    // replaces any progress dialog that is showing, and cancelling it finishes the activity.
    if ("mobile_sign".equals(mSignMethod) && (mType == null || !mType.equals("login")))
    {
      if (mProgress != null && mProgress.isShowing())
        mProgress.dismiss();

      View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_msign, null, false);
      mProgress = new PmProgressDialog(layout, getContext());
      mProgress.setCancelable(true);
      mProgress.setOnCancelListener((args) -> finish());
      mProgress.show();
    }

    else super.showProgress();
  }

  @Override
  public void showOperationProgress(DialogInterface.OnCancelListener l) {
    // In mobile_sign mode, any existing mProgress, even a dismissed one, prevents a new dialog,
    // and the listener l is not passed on. For type login, showProgress then falls through to the
    // base dialog.
    if ("mobile_sign".equals(mSignMethod)) {
      if (mProgress != null)
        return;
      showProgress();
    } else
      super.showOperationProgress(l);
  }
}
