/*
 * Entry screen shown before login. It displays a version string and has buttons that open login,
 * news, FAQ, rates, the about screen, and NavigationActivity for ATMs or branches, plus a
 * call-centre dial action. An optional message id from the start intent is carried through to the
 * login screen. SharedPrefs is injected in onCreate, and the call button uses it as a fallback
 * phone source.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.IsFrontApiError;

public class StartingActivity extends BaseActivity {

	private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

	@Inject
	SharedPrefs _prefs;

	@BindView(R.id.text_version) TextView mTextVersion;

	static public Intent getStartIntent(Context context) {
		return getStartIntent(context, null);
	}

	/**
	 * A null messageId adds no extra, so readers get their -1 default.
	 */
	static public Intent getStartIntent(Context context, Long messageId) {
		Intent intent = new Intent(context, StartingActivity.class);

		if(messageId != null) intent.putExtra(EXTRA_MESSAGE_ID, messageId);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_starting);

		// The text before the underscore becomes the version name and the text after it the build:
		// "15.1_1392" yields "15.1" and "1392".
		final String version = "15.1_1392";
		final String[] version_parts = version.split("_");
		final String version_name = version_parts[0];
		final String version_build = version_parts[1];

		mTextVersion.setText(getString(R.string.info_version, version_name, version_build));

		// Injection comes after the view setup, so _prefs is set only by the end of onCreate.
		// Click handlers run later and can use it.
		App.getPresenterComponent().inject(this);
	}

	@OnClick(R.id.cont_login)
	public void onLoginClick(View v) {
		// Passes -1 when the activity was started without a message id.
		startActivity(LoginActivity.getStartIntent(this, false, getIntent().getLongExtra(EXTRA_MESSAGE_ID, -1L)));
	}

	@OnClick(R.id.btn_news)
	public void onNewsClick(View v) {
		startActivity(new Intent(this, NewsActivity.class));
	}

	@OnClick(R.id.btn_faq)
	public void onFaqClick(View v) {
		startActivity(new Intent(this, FaqActivity.class));
	}

	@OnClick(R.id.btn_call)
	public void onCallClick(View v) {

		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		final String tel = App.getConfig().MP_CALLCENTER_PHONE;
		// The configured call-centre number is used when present. The stored preference is used
		// only when the config value is null or empty.
		final String phone = TextUtils.isEmpty(tel) ? _prefs.getCallCenterPhone() : tel;

		// With neither source available, an error goes to onReceiveError instead of opening the
		// dialer.
		if(TextUtils.isEmpty(phone))
		{
			final List<IsFrontApiError> errors = new ArrayList<>();

			errors.add(new IsFrontApiError("Ошибка запроса номера телефона"));

			onReceiveError(errors);
		}
		else
		{
			// ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without
			// placing the call.
			callIntent.setData(Uri.parse("tel:" + phone));

			startActivity(callIntent);
		}
	}

	@OnClick(R.id.btn_rates)
	public void onRatesClick(View v) {
		startActivity(RatesActivity.getStartIntent(this, "cb", null, null, false));
	}

	@OnClick(R.id.btn_about)
	public void onAboutClick(View v) {
		startActivity(new Intent(this, AboutBankActivity.class));
	}

	@OnClick(R.id.btn_atms)
	public void onAtmsClick(View v) {
		// The ATMs and branches buttons open the same NavigationActivity and differ only in the
		// integer argument.
		startActivity(NavigationActivity.getStartIntent(this, 2));
	}

	@OnClick(R.id.btn_branches)
	public void onBranchesClick(View v) {
		startActivity(NavigationActivity.getStartIntent(this, 3));
	}
}
