/*
 * PIN login screen that hosts a PinFragment and passes entered PINs and fingerprint attempts to
 * LoginPinPresenter. onCreate injects dependencies, hands the reset-fingerprint flag from the
 * intent to the presenter and registers as the fragment's callback. Each onResume attaches the
 * presenter and may start fingerprint login. The presenter is detached only when the activity is
 * finishing. Errors from the presenter reset the PIN entry and show the first error's text. A
 * confirmation dialog offers a key reset.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.PinFragment;
import ru.cytanex.android.ui.presenters.BaseLoginPresenter;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.IsFrontApiError;

public class LoginPinActivity extends BaseLoginActivity implements PinFragment.Callback {
  private static final String EXTRA_RESET_FINGERPRINT = "EXTRA_RESET_FINGERPRINT";

  @Inject public SharedPrefs _prefs;

  @Inject public LoginPinPresenter _presenter;

  private PinFragment mPinFragment;

  /**
   * The boolean is stored as an intent extra and read back in onCreate, defaulting to false when
   * absent.
   */
  public static Intent getStartIntent(Context context, boolean resetFingerprint) {
    Intent intent = new Intent(context, LoginPinActivity.class);
    intent.putExtra(EXTRA_RESET_FINGERPRINT, resetFingerprint);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_pin);
    // Injection must come before the presenter is used a few lines below.
    App.getPresenterComponent().inject(this);

    // Marks the outcome as cancelled from the start, so leaving without another result reports
    // cancellation to the caller.
    setResult(RESULT_CANCELED, null);

    _presenter.setResetFingerprint(getIntent().getBooleanExtra(EXTRA_RESET_FINGERPRINT, false));
    mPinFragment = (PinFragment)getSupportFragmentManager().findFragmentById(R.id.login_pin_fragment);
    mPinFragment.setMode(1);
    mPinFragment.setCallback(this);
  }

  @Override protected void onResume() {
    super.onResume();
    _presenter.attach(this);

    // Runs on every resume, not just the first, whenever fingerprint auth is enabled in prefs and
    // the presenter is not in reset mode.
    if(_prefs.fingAuth() && !_presenter.isResetFp()) {
      _presenter.loginFingerprint();
    }
  }

  @Override protected void onPause() {
    super.onPause();

    // A plain pause, such as another screen on top, keeps the presenter attached; the next
    // onResume attaches it again.
    if(isFinishing()) {
      _presenter.detach();
    }
  }

  @Override public void onBackPressed() {
    // Back leads to the landing screen and closes this one instead of returning to the previous
    // activity.
    mScreenStarter.startLandingActivity(this);
    finish();
  }

  /** PinFragment Callback impl */
  @Override public void onPinCompleted(String pin) {
    _presenter.loginPin(pin);
  }

  /**
   * Intentionally left empty: PIN entry errors trigger no action here.
   */
  @Override public void onPinError() {
  }
  /** End of PinFragment Callback impl */

  @Override public void onReceiveError(List<IsFrontApiError> errors) {
    // Clears the partly entered PIN before the dialog appears; only errors.get(0) is shown, so the
    // list must hold at least one entry.
    mPinFragment.reset();

    new ExtendedDialogView.MessageDialogBuilder(getContext())
            .setTitle(R.string.title_error)
            .setMessage(errors.get(0).text)
            .setErrorDialog()
            .setSingleButton(R.string.ok, null)
            .Build().show();
  }

  @OnClick(R.id.login_pin_switch) public void onSwitchClick(View _view) {
    String message = getString(R.string.mkey_reset);
    // The dialog cannot be dismissed by back or outside touch; only OK calls resetMkey(true), and
    // Cancel does nothing further.
    new ExtendedDialogView.MessageDialogBuilder(getContext())
      .setTitle(R.string.confirmation)
      .setMessage(message)
      .setCancelable(false)
      .setCanceledOnTouchOutside(false)
      .setPositiveButton(R.string.ok, s -> _presenter.resetMkey(true))
      .setNegativeButton(R.string.cancel, null)
      .Build().show();
  }

  /**
   * Supplies the base login activity with the same injected presenter instance.
   */
  @Override protected BaseLoginPresenter getPresenter() {
    return _presenter;
  }
}
