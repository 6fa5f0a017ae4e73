package ru.cytanex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.activities.BaseLoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.fragments.BaseFragment;

/**
 * Opens the screens that start a chain: the landing screen (before login) and the main screen
 * (after it). A variant supplies the map screens.
 */
public interface ScreenStarter {
    /** Same key as BaseLoginActivity.EXTRA_MESSAGE_ID: the pushed message to show after login. */
    String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    BaseFragment createNavigatorFragment(int type);

    /**
     * The landing screen is the PIN screen when the user has set a PIN or fingerprint login,
     * otherwise the start screen (guest menu and login). It replaces the whole task.
     */
    private Intent landingIntent(Context context, long messageId) {
        SharedPrefs prefs = new SharedPrefs(context);
        Intent intent;
        if (prefs.pinAuth() || prefs.fingAuth()) {
            intent = LoginPinActivity.getStartIntent(context, false);
            intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        } else {
            intent = StartingActivity.getStartIntent(context, messageId);
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    default void startLandingActivity(Context context) {
        context.startActivity(landingIntent(context, -1L));
    }

    default void startLandingActivity(BaseActivity activity) {
        startLandingActivity((Context) activity);
    }

    /** Leaving the PIN screen leads to the start screen, where the user can log in by password. */
    default void startLandingActivity(LoginPinActivity activity) {
        activity.startActivity(StartingActivity.getStartIntent(activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    default void startLandingActivity(Activity activity, long messageId) {
        activity.startActivity(landingIntent(activity, messageId));
    }

    /** After a login: the main screen replaces the login and start screens. */
    default void startMainActivity(BaseLoginActivity activity, boolean isCreatePin,
                                   boolean resetFingerprint, Long messageId) {
        activity.startActivity(MainActivity.getStartIntent(activity, isCreatePin, resetFingerprint, messageId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
