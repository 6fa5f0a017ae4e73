package ru.cytanex.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the manifest's launcher under Robolectric, with the bank stand-in's data
 * (-Dcytanex.bank.data=FILE names another file), and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Activity launcher = AppDriver.launch();
        Activity landing = AppDriver.next(launcher);
        System.out.println("Started " + launcher.getClass().getSimpleName() + ", landed on "
                + landing.getClass().getSimpleName() + ":");
        for (String text : AppDriver.texts(landing.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
