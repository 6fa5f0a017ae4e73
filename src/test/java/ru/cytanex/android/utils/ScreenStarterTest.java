/*
 * Checks which activity GoogleScreenStarter starts as the landing screen under Robolectric. land()
 * calls startLandingActivity on the application and reads the started intent from the
 * application's shadow. Between calls the test flips the PIN and fingerprint flags through
 * SharedPrefs. It expects StartingActivity with neither flag set and LoginPinActivity with either
 * one.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ru.cytanex.android.google.utils.GoogleScreenStarter;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.StartingActivity;

/** The landing screen is the PIN screen once a PIN or fingerprint login is set, else the start screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenStarterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenStarter starter = new GoogleScreenStarter();

    private Intent land() {
        starter.startLandingActivity(app);
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // only its own start.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void landingFollowsThePinAndFingerprintSetting() {
        SharedPrefs prefs = new SharedPrefs(app);
        assertEquals(StartingActivity.class.getName(), land().getComponent().getClassName());
        prefs.putPinAuth(true);
        assertEquals(LoginPinActivity.class.getName(), land().getComponent().getClassName());
        // PIN is switched off first, so the last check rests on the fingerprint flag alone.
        prefs.putPinAuth(false);
        prefs.putFingAuth(true);
        assertEquals(LoginPinActivity.class.getName(), land().getComponent().getClassName());
    }
}
