package ru.cytanex.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.BaseLoginPresenter;
import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Login by login and password (then an SMS code), demo login and the mobile-sign form download.
 */
public class LoginActivity extends BaseLoginActivity {
  private static final String EXTRA_RESET_FINGERPRINT = "EXTRA_RESET_FINGERPRINT";

  private static final int REQUEST_CODE_PHONE = 1;

  @Inject public LoginPresenter _presenter;

  @Inject public SharedPrefs _prefs;

  @Inject SmsRetrieverStarter smsRetrieverStarter;

  @BindView(R.id.edit_login) EditText editLogin;
  @BindView(R.id.edit_password) EditText editPass;
  @BindView(R.id.btn_login) Button btnLogin;
  @BindView(R.id.btn_login_demo) Button btnDemo;
  @BindView(R.id.switch_pin) Switch switchPin;
  @BindView(R.id.pin_hint) TextView pinHint;
  @BindView(R.id.hint_icon_pin) TextView pinIcon;
  @BindView(R.id.mobile_sign_btn) Button btnMobileSign;
  @BindView(R.id.switch_remember) Switch switchRemember;
  @BindView(R.id.remember_hint) TextView rememberHint;
  @BindView(R.id.fullLogo) ImageView fullLogo;

  public static Intent getStartIntent(Context context) {
    return getStartIntent(context, false, null);
  }

  /**
   * resetFingerprint is handed on to the main screen after login; the message id is put only when
   * non-null, so readers get their -1 default otherwise.
   */
  public static Intent getStartIntent(Context context, boolean resetFingerprint, Long messageId) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra(EXTRA_RESET_FINGERPRINT, resetFingerprint);
    if (messageId != null) intent.putExtra(EXTRA_MESSAGE_ID, messageId);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    App.getPresenterComponent().inject(this);

    _presenter.setResetFingerprint(getIntent().getBooleanExtra(EXTRA_RESET_FINGERPRINT, false));

    // A remembered login is filled in; the switch shows whether it is kept.
    boolean remember = _prefs.subLogin();
    switchRemember.setChecked(remember);
    if (remember) editLogin.setText(_prefs.getLogin());
    updateHints();
  }

  @Override protected void onResume() {
    super.onResume();
    _presenter.attach(this);
  }

  @Override protected void onPause() {
    super.onPause();
    if (isFinishing()) _presenter.detach();
  }

  @OnEditorAction(R.id.edit_password)
  public boolean onEditorActionPass(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
      onLoginClick(v);
      return true;
    }
    return false;
  }

  @OnClick(R.id.btn_login)
  public void onLoginClick(View v) {
    // The SMS retriever is started before the code is requested, so the code can be picked up.
    smsRetrieverStarter.startSmsRetriever(getContext());
    _presenter.login(editLogin.getText().toString(), editPass.getText().toString());
  }

  @OnClick(R.id.btn_login_demo)
  public void onDemoClick(View v) {
    _presenter.demoLogin();
  }

  /** Downloads the mobile-sign application form; before Android Q it needs the storage permission. */
  @OnClick(R.id.mobile_sign_btn)
  public void onClick() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.checkAndRequestExternalStorage(this)) {
      _presenter.exportDocument();
    }
  }

  @OnCheckedChanged({R.id.switch_pin, R.id.switch_remember})
  public void OnSwitchCheckedChanged(CompoundButton button, boolean checked) {
    updateHints();
  }

  private void updateHints() {
    pinHint.setVisibility(switchPin.isChecked() ? View.VISIBLE : View.GONE);
    rememberHint.setVisibility(switchRemember.isChecked() ? View.VISIBLE : View.GONE);
  }

  /**
   * Stores the remember choice and the login (PIN and fingerprint login, also when set up later in
   * the settings, sign in with the stored login; the remember choice decides only whether the login
   * field is filled in). The PIN switch asks the main screen to create a PIN.
   */
  @Override public void onLoginComplete(boolean isMkeyLogin, boolean saveLogin) {
    boolean createPin = false;
    if (!App.isDemo()) {
      _presenter.saveCurrentUser();
      boolean remember = switchRemember.isChecked();
      createPin = switchPin.isChecked();
      _prefs.putSubLogin(remember);
      _prefs.putLogin(editLogin.getText().toString());
    }
    super.onLoginComplete(isMkeyLogin || createPin, saveLogin);
  }

  /** Another user logged in here before: his PIN and fingerprint settings are wiped on consent. */
  public void showNewUserDialog() {
    new ExtendedDialogView.MessageDialogBuilder(getContext())
        .setTitle(R.string.confirmation)
        .setMessage(R.string.login_new_user)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, s -> _presenter.clearAndContinue())
        .setNegativeButton(R.string.cancel, null)
        .Build().show();
  }

  /** The server wants a phone number; once it is sent, the code from the SMS confirms it. */
  public void showPhoneRequestDialog() {
    new ExtendedDialogView.MessageDialogBuilder(getContext())
        .setTitle(R.string.title_info)
        .setMessage(R.string.login_phone_required)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, s -> startActivityForResult(PhoneRequestActivity.getStartIntent(this),
            REQUEST_CODE_PHONE, (requestCode, resultCode, data) -> {
              if (resultCode == RESULT_OK) showCodeRequestDialog(null, true);
            }))
        .setNegativeButton(R.string.cancel, null)
        .Build().show();
  }

  public void onDocumentDownloadComplete(Uri uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "application/pdf");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      List<IsFrontApiError> errors = new ArrayList<>();
      errors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
      onReceiveError(errors);
    }
  }

  @Override protected BaseLoginPresenter getPresenter() {
    return _presenter;
  }
}
