/*
 * Screen for the SMS step of a login, built on SignActivity and driven by a SignLoginPresenter.
 * onCreate injects dependencies, attaches the presenter and subscribes it to incoming codes, which
 * arrive through onSubstituteCode and fill the code field. Proceed sends the entered code to one
 * of two presenter calls, chosen by the intent's type. The screen ends with RESULT_OK on
 * completion or after a successful password change, and with RESULT_CANCELED after the fatal-error
 * dialog. onDestroy detaches both this presenter and the inherited one.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.SignLoginPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;

public class SignLoginActivity extends SignActivity {

	public static Intent getStartIntent(final Context context,
										final String phone,
										final boolean apiLogin) {
		// The type string "apiLogin" here matches the value proceedWithCode tests in the
		// EXTRA_TYPE extra.
		return getStartIntent(context,
				"sms", apiLogin ? "apiLogin" : "login",
				phone, null, null, null, null);
	}

	@Inject public SignLoginPresenter _signPresenter;

	@Inject SmsRetrieverStarter smsRetrieverStarter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.getPresenterComponent().inject(this);
		_signPresenter.attach(this);
		_signPresenter.subscribeForCodes();

		desc.setText(R.string.sign_confirm_login);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_signPresenter.detach();
		presenter.detach();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getToolbar().setTitle(R.string.login);
	}

	@Override
	public void startRequest(){
		requestCode(mSubType);
	}

	@Override
	public void onSubstituteCode(AuthCodeManager.Code code) {
		// Only fills the field; nothing here submits the code, so the user still presses proceed.
		editCode.setText(code.getValueAndConsume());
	}

	@Override
	protected void proceedWithCode() {
		Bundle params = getIntent().getExtras();
		// With no extras, type is empty and the loginIsfront path runs. Only the exact string
		// "apiLogin" selects the API confirmation.
		String type   = params != null ? params.getString("EXTRA_TYPE") : "";

		if("apiLogin".equals(type)) {
			_signPresenter.loginApiPhoneConfirmation(editCode.getText().toString());
		} else {
			_signPresenter.loginIsfront(editCode.getText().toString());
		}
	}

	@Override
	public void onRetryClick(View v) {
		// SMS retrieval is restarted on the current context before the presenter retries.
		smsRetrieverStarter.startSmsRetriever(getContext());
		_signPresenter.retry();
	}

	public void onLoginComplete() {
		setResult(RESULT_OK, null);
		finish();
	}

	/**
	 * Request code that marks the password-change result in onActivityResult.
	 */
	private static final int REQUEST_CODE_CHANGE_PASSWORD = 42;

	public void requestPasswordChange() {
		startActivityForResult(ChangePasswordActivity
									   .getStartIntent(this),
				REQUEST_CODE_CHANGE_PASSWORD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results with other request codes get only the superclass handling. Any result other than
		// RESULT_OK closes the screen without setting a result here.
		if(requestCode == REQUEST_CODE_CHANGE_PASSWORD) {
			if(resultCode == RESULT_OK) {
				onLoginComplete();
			} else {
				finish();
			}
		}
	}

	@Override
	public void exit(boolean force) {
		// A forced exit is ignored; only a non-forced exit finishes the screen.
		if (!force) finish();
	}

	public void onReceiveFatalError(String s) {
		new ExtendedDialogView.MessageDialogBuilder(getContext())
				.setTitle(R.string.title_error)
				.setMessage(s)
				.setErrorDialog()
				.setSingleButton(R.string.ok, () -> {
					// The OK button reports RESULT_CANCELED to the caller before closing.
					setResult(RESULT_CANCELED, null);
					finish();
				})
				.setCancelable(true)
				.Build().show();
	}
}
