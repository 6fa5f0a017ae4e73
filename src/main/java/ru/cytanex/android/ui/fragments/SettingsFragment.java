/*
 * Settings screen that mirrors presenter state into switches and hints and sends user taps back to
 * the presenter. The presenter is injected on attach if not yet set, then attached. Each resume
 * calls requestFlags, and the presenter answers through sendFlags, which sets checked, enabled and
 * visible states. Taps on the substitution, PIN and fingerprint rows send the inverse of the
 * current switch state rather than flipping the switch locally, so a switch changes only when the
 * next sendFlags arrives. The session and sign-type rows open list dialogs whose adapters and
 * callbacks are built in onCreateView.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.DialogItemAdapter;
import ru.cytanex.android.ui.presenters.SettingsPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;

public class SettingsFragment extends BaseFragment {
	@BindView(R.id.act_settings_session_duration_layout) public View sessionLayout;
	@BindView(R.id.act_settings_session_duration_hint) public TextView durationHint;
	@BindView(R.id.sign_type_hint) public TextView signTypeHint;
	@BindView(R.id.sign_type_layout) public View signType;

	@BindView(R.id.act_settings_sub_layout) public View subeLayout;
	@BindView(R.id.act_settings_sub_switch) public Switch subLogin;
	@BindView(R.id.act_settings_sub_hint) public TextView subHint;
	@BindView(R.id.act_settings_pin_layout) public View pinLayout;
	@BindView(R.id.act_settings_pin_switch) public Switch pinAuth;
	@BindView(R.id.act_settings_pin_hint) public TextView pinHint;
	@BindView(R.id.act_settings_fing_layout) public View fingLayout;
	@BindView(R.id.act_settings_fing_switch) public Switch fingAuth;
	@BindView(R.id.act_settings_fing_hint) public TextView fingHint;


	/**
	 * Built in onCreateView and reused by every dialog opened from the row clicks, so the selected
	 * position persists between openings until the view is recreated.
	 */
	private ExtendedDialogView.OnListItemClickListener mSessionCallback;
	private ExtendedDialogView.OnListItemClickListener mSignTypeCallback;
	private DialogItemAdapter mSessionAdapter;
	private DialogItemAdapter mSignTypeAdapter;

	@Inject public SettingsPresenter _presenter;

	public static SettingsFragment newInstance() {
		SettingsFragment fragment = new SettingsFragment();
		return fragment;
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// Injection runs only while the field is null, so a fragment attached again keeps the
		// presenter it already has; attach links this fragment before onCreateView asks the
		// presenter for lists and current values.
		if (_presenter == null) App.getPresenterComponent().inject(this);
		_presenter.attach(this);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		ButterKnife.bind(this, view);

		// When the config flag is off, the PIN switch and its row are disabled and hidden;
		// sendFlags later re-enables pinLayout from its enable argument but never changes its
		// visibility, so the row stays hidden.
		if (!App.getConfig().IF_ISFRONT_LOGIN) {
			pinAuth.setEnabled(false);
			pinAuth.setVisibility(View.GONE);
			pinLayout.setEnabled(false);
			pinLayout.setVisibility(View.GONE);
		}

		mSessionAdapter = new DialogItemAdapter(getContext(), _presenter.getCurrentInaction(), _presenter.getInactionList());
		mSessionCallback = position -> {
			// The adapter is updated first so the next opening of the dialog shows this row as
			// selected, then the position is reported to the presenter.
			mSessionAdapter.setSelected(position);
			_presenter.clickSession(position);
		};

		mSignTypeAdapter = new DialogItemAdapter(getContext(), _presenter.getCurrentSignType(), _presenter.getSignTypesList());
		mSignTypeCallback = position -> {
			mSignTypeAdapter.setSelected(position);
			_presenter.clickSingType(position);
		};

		// The row is only ever made visible here; when mobile sign is not activated it keeps the
		// visibility the layout gives it.
		if (_presenter.isMobileSignActivated()) signType.setVisibility(View.VISIBLE);
		return view;
	}

	@Override public void onUpdateToolbar(Toolbar toolbar) {
		if (toolbar != null) {
			toolbar.setTitle(R.string.toolbar_title_settings);
			toolbar.setVisibilityFlags(3);
		}
	}

	@Override public void onResume() {
		super.onResume();
		// Runs on every resume so values changed elsewhere are shown again; the answer arrives
		// through sendFlags.
		_presenter.requestFlags();
	}

	/**
	 * Called by the presenter. enable sets whether the rows respond, while the per-feature flags
	 * set switch check marks and hint enabled state. The substitution row is shown only when
	 * isSubstituted is true and is otherwise left untouched; the fingerprint row likewise only
	 * when isFingerEnable is true. For example inactionTime 15 is shown as the text 15 in
	 * durationHint.
	 */
	public void sendFlags(boolean isLoginSubstitutable, boolean isSubstituted, boolean isPinEnable, boolean isFingerEnable, boolean isFingerOn, int inactionTime, boolean enable) {
		if (isSubstituted) {
			subeLayout.setVisibility(View.VISIBLE);
			subeLayout.setEnabled(enable);
			subHint.setEnabled(isLoginSubstitutable);
			subLogin.setChecked(isLoginSubstitutable);
		}

		pinLayout.setEnabled(enable);
		pinHint.setEnabled(isPinEnable);
		pinAuth.setChecked(isPinEnable);
		sessionLayout.setEnabled(enable);
		durationHint.setText(String.valueOf(inactionTime));
		signTypeHint.setText(_presenter.getCurrentSignTypeName());

		if (isFingerEnable) {
			fingLayout.setEnabled(enable);
			fingLayout.setVisibility(View.VISIBLE);
			fingAuth.setChecked(isFingerOn);
			fingHint.setEnabled(isFingerOn);
		}
	}
	@OnClick(R.id.act_settings_sub_layout) public void onClickSaveLogin(View v) {
		// Sends the opposite of the displayed state; the switch is not flipped here, only after
		// the presenter replies.
		boolean newValue = !subLogin.isChecked();
		_presenter.substitutionLogin(newValue);
	}

	@OnClick(R.id.act_settings_pin_layout) public void onClickPinBox(View v) {
		boolean newValue = !pinAuth.isChecked();
		_presenter.clickPin(newValue);
	}

	@OnClick(R.id.act_settings_fing_layout) public void onClickFingBox(View v) {
		boolean newValue = !fingAuth.isChecked();
		_presenter.clickFing(newValue);
	}

	@OnClick(R.id.act_settings_session_duration_layout) public void onSessionClick(View v) {
		Context context = getContext();
		// getContext returns null once the fragment is detached, so the click is ignored instead
		// of building a dialog without a context.
		if (context == null) return;
		new ExtendedDialogView.MessageDialogBuilder(context)
				.setCanceledOnTouchOutside(true)
				.setCancelable(true)
				.setListAdapter(mSessionAdapter, mSessionCallback)
				.Build().show();
	}

	@OnClick(R.id.sign_type_layout) public void onSignTypeClick(View v) {
		Context context = getContext();
		if (context == null) return;
		new ExtendedDialogView.MessageDialogBuilder(context)
				.setCanceledOnTouchOutside(true)
				.setCancelable(true)
				.setListAdapter(mSignTypeAdapter, mSignTypeCallback)
				.setMessage(R.string.settings_sign_type)
				.Build().show();
	}

	/**
	 * is_accept selects which factor is reset: true means PIN, false means fingerprint. On OK the
	 * matching delete call runs and requestFlags follows so the switches are redrawn from the new
	 * state; the negative button just closes the dialog.
	 */
	public void deleteAuthDialog(boolean is_accept) {
		Context context = getContext();
		if (context == null) return;
		new ExtendedDialogView.MessageDialogBuilder(context)
				.setTitle(R.string.confirmation)
				.setMessage(getResources().getString(R.string.mkey_is_reset,
						"Вы уверены?",
						is_accept ? "пин-код" : "отпечаток пальца")
				)
				.setPositiveButton(R.string.ok, (dialog) -> {
					if (is_accept) {
						_presenter.deletePinAuth();
					} else {
						_presenter.deleteFingAuth();
					}
					_presenter.requestFlags();
				})
				.setNegativeButton(R.string.no, null)
				.Build().show();
	}
}
