/*
 * Checks the launcher against an in-process BankServer. With the bank's data, it moves from the
 * splash screen to the starting screen, whose call button dials the configured call-centre number.
 * With a data file that does not exist, it shows an error dialog and starts nothing. The bank is
 * reset before each test; afterwards the data property is cleared and the bank reset again, so
 * later tests read the default data.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.cytanex.android.AppDriver;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.api.BankServer;

/** J1: the launcher loads the bank's configuration and lands on the guest screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Before
    public void bank() {
        BankServer.reset();
    }

    @After
    public void defaultBank() {
        System.clearProperty(BankServer.DATA_PROPERTY);
        BankServer.reset();
    }

    @Test
    public void j01_landsOnStartingAndDialsTheCallCentreOfTheConfig() throws Exception {
        Activity launcher = AppDriver.launch();
        assertTrue(launcher instanceof SplashScreenActivity);
        Activity starting = AppDriver.next(launcher);
        assertTrue(starting instanceof StartingActivity);
        AppDriver.click(starting.getWindow().getDecorView(), R.id.btn_call);
        Intent dial = shadowOf(starting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled URI is "tel:" plus the config value mp.call_center.phone, so the expected
        // number follows that entry.
        assertEquals("tel:" + BankServer.get().config.get("mp.call_center.phone"), dial.getDataString());
    }

    @Test
    public void j01_aFailedConfigLoadShowsTheErrorDialog() throws Exception {
        // Points the bank at a file path that does not exist.
        System.setProperty(BankServer.DATA_PROPERTY, new File("no-such-bank.json").getAbsolutePath());
        try {
            BankServer.reset();
        } catch (IllegalStateException expected) {
            // the bank answers nothing now
        }
        Activity launcher = AppDriver.launch();
        Dialog error = AppDriver.dialog(null);
        assertTrue(AppDriver.texts(error.getWindow().getDecorView()).contains(launcher.getString(R.string.title_error)));
        // null means the launcher started no further activity after the failure.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
