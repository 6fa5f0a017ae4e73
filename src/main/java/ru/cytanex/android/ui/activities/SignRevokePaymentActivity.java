/*
 * Screen that signs a payment revocation with a code entered on SignActivity's UI. Its
 * SignRevokePaymentPresenter is returned from getPresenter for the base class to use. Success and
 * error each show a non-cancelable info dialog whose OK button calls exit(true).
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.sign.AbstractSignPresenter;
import ru.cytanex.android.ui.presenters.sign.SignRevokePaymentPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;

public class SignRevokePaymentActivity extends SignActivity {

	@Inject
	public SignRevokePaymentPresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Component injection is skipped when presenter is already set. The presenter is attached
		// before super.onCreate, so it is ready for any getPresenter call the base onCreate makes.
		if (presenter == null)
			App.getPresenterComponent().inject(this);
		presenter.attach(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}

	@Override
	protected AbstractSignPresenter getPresenter() {
		return presenter;
	}

	@Override
	protected void proceedWithCode() {

		// Sends the base class's document fields and the entered code, plus the context id held by
		// the presenter.
		getPresenter().signDocument(mId, mType, mSignMethod,
				editCode.getText().toString(),
				mCounterparty, presenter.contextId);
	}

	@Override
	public void onPaymentSuccess() {
		new ExtendedDialogView.MessageDialogBuilder(getContext())
				.setTitle(R.string.title_info)
				.setMessage(getString(R.string.msg_payment_revoke_complete))
				.setCancelable(false)
				.setPositiveButton(R.string.ok, dialog -> exit(true))
				.Build()
				.show();
	}

	public void onPaymentError() {
		new ExtendedDialogView.MessageDialogBuilder(getContext())
				.setTitle(R.string.title_info)
				.setMessage(getString(R.string.msg_payment_revoke_error))
				.setCancelable(false)
				.setPositiveButton(R.string.ok, dialog -> exit(true))
				.Build()
				.show();
	}
}
