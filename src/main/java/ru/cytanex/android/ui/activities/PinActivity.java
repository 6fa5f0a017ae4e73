/*
 * Collects a PIN through the embedded PinFragment and, once the PIN is complete, asks the
 * presenter to register a key. onCreate injects and attaches the presenter before it wires the
 * fragment callback. The presenter's reply comes back through onReceiveResult or onReceiveError. A
 * successful reply ends the activity with RESULT_OK. Every failure path, including a PIN error
 * reported by the fragment, opens the same error dialog, and its OK button resets the fragment so
 * the user can try again.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.PinFragment;
import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.http.SuccessResponse;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.crypto.CryptographyHelper;

public class PinActivity extends BaseActivity implements PinFragment.Callback {

  @Inject PinPresenter _presenter;

  private PinFragment mPinFragment;
  private String mPinCode;
  private boolean mIsActivate;

  private static final String EXTRA_IS_ACTIVE_BOOL = "EXTRA_IS_ACTIVE_BOOL";

  public static Intent getStartIntent(Context context, boolean isActive) {
    Intent intent = new Intent(context, PinActivity.class);
    intent.putExtra(EXTRA_IS_ACTIVE_BOOL, isActive);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pin);
    App.getPresenterComponent().inject(this);
    _presenter.attach(this);

    mPinFragment = (PinFragment)getSupportFragmentManager().findFragmentById(R.id.act_pin_fragment);
    mPinFragment.setCallback(this);
    mPinFragment.setMode(0);
    mIsActivate = getIntent().getBooleanExtra(EXTRA_IS_ACTIVE_BOOL, false);
  }


  @Override
  public void onPinCompleted(String pin) {
    mPinCode = pin;
    // The PIN is kept so getUserPin can return it, but the presenter gets the bytes from
    // CryptographyHelper.getPinBytes, not from this string.
    mkeyProcess();
  }

  @Override
  public void onPinError() {
    openFailDialog(getString(R.string.pin_error));
  }

  private void mkeyProcess() {
    _presenter.registerMkey(CryptographyHelper.getPinBytes());

  }

  @Override
  public void onReceiveError(List<IsFrontApiError> errors) {
    // Only the first error's text is shown, and an empty list throws IndexOutOfBoundsException.
    openFailDialog(errors.get(0).text);
  }

  public void onReceiveResult(SuccessResponse response) {
    // A reply counts as success only when both the response and its success field are non-null.
    // Otherwise the dialog opens with a null message.
    if (response != null && response.success != null) {
      Toast.makeText(getContext(), R.string.success_mkey, Toast.LENGTH_SHORT).show();
      setResult(RESULT_OK);
      finish();
    } else {
      openFailDialog(null);
    }
  }

  private void openFailDialog(String msg)
  {
    ExtendedDialogView dialogView = new ExtendedDialogView.MessageDialogBuilder(getContext())
                                                          .setTitle(R.string.title_error)
                                                          .setCancelable(true)
                                                          .setMessage(msg)
                                                          .setErrorDialog()
                                                          .setPositiveButton(R.string.ok, (dialogInterface) -> {
                                                                                             mPinFragment.reset();
                                                                                           })
                                                          .Build();

    dialogView.show();
  }

  /**
   * Returns the last completed PIN, or null if onPinCompleted has not run yet.
   */
  public String getUserPin() {
    return mPinCode;
  }
}
