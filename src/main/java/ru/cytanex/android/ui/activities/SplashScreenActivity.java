/*
 * Startup screen that injects and attaches a SplashScreenPresenter, asks it to load configuration,
 * then waits for its onLoadSuccess or onLoadError callback. Success closes this screen and opens
 * the landing screen, passing on a message id from the start intent. Failure shows a blocking
 * error dialog that retries by recreating the activity.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.SplashScreenPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;


public class SplashScreenActivity extends BaseActivity {
	private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

	@Inject public SplashScreenPresenter _presenter;

	/**
	 * messageId travels as a long extra and is read back in onLoadSuccess.
	 */
	static public Intent getStartIntent(Context context, long messageId) {
		Intent intent = new Intent(context, SplashScreenActivity.class);
		intent.putExtra(EXTRA_MESSAGE_ID, messageId);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.getPresenterComponent().inject(this);
		setContentView(R.layout.activity_splash);

		_presenter.attach(this);
		_presenter.loadConfig();
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while this screen is shown.
		return;
	}

	public void onLoadError(String error) {
		// OK recreates the activity, which runs onCreate again and so repeats loadConfig.
		ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
											.setTitle(R.string.title_error)
											.setMessage(error)
											.setSingleButton(R.string.ok, this::recreate)
											.setCancelable(false)
											.setErrorDialog()
											.Build();

		// Back on the dialog finishes the activity. Returning true consumes every key event, so
		// other keys do nothing either.
		dialog.setOnKeyListener((dialog1, keyCode, event) -> {
			if(keyCode == KeyEvent.KEYCODE_BACK) finish();
			return true;
		});

		dialog.show();
	}

	public void onLoadSuccess() {
		finish();
		// Without the extra, -1 is passed as the message id.
		mScreenStarter.startLandingActivity(this, getIntent().getLongExtra(EXTRA_MESSAGE_ID, -1L));
	}

}
