package ru.cytanex.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ru.cytanex.api.model.Customer;

/** Drives the app as a user would: from the manifest's launcher, screen by screen, on the main looper. */
public final class AppDriver {
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private static ru.cytanex.android.utils.SessionManager lastSessions;

    private AppDriver() {
    }

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() throws Exception {
        // The session timer of an earlier test's app runs on its own thread: stopped, so that no warning
        // or logout of it reaches this one.
        if (lastSessions != null) lastSessions.unsubscribe();
        lastSessions = App.getBaseComponent().getSessionManager();
        // ButterKnife blocks clicks after one until a message on the main looper re-enables them; Robolectric
        // drops the messages a test leaves, so a new run starts with clicks enabled.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) fail("no launcher in the manifest");
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, main.setClassName(app, cls.getName())).setup().get();
    }

    /** Runs the main looper until the condition holds (background work goes on meanwhile). */
    /**
     * Picks the customer in the main screen's toolbar spinner. Robolectric reports a selection at once and the
     * framework again after layout; a device reports it once (a second report while the switch is under way makes
     * the app drop its reload of the products), so the one call runs with real spinner selection.
     */
    public static void selectCustomer(Activity main, String customer) {
        Spinner spinner = main.getWindow().getDecorView().findViewById(R.id.spinner);
        await("customers in the toolbar", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (customer.equals(((Customer) spinner.getAdapter().getItem(i)).name)) spinner.setSelection(i);
        }
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    public static void await(String what, BooleanSupplier condition) {
        await(what, 15, condition);
    }

    /** As await, with a limit in seconds, for the app's own slow timers (the session's logout). */
    public static void await(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                Dialog shown = latest();
                fail("timed out waiting for " + what + (shown != null && shown.isShowing()
                        ? " (a dialog shows: " + texts(shown.getWindow().getDecorView()) + ")" : ""));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, then creates, starts and resumes it. */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // intents without a component (a permission request, another app) open no screen of the app
        await("a new screen after " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Waits for a dialog other than the one given (null: any) to be showing, and returns it. */
    public static Dialog dialog(Dialog previous) {
        Dialog[] d = new Dialog[1];
        await("a dialog", () -> (d[0] = latest()) != null && d[0] != previous && d[0].isShowing());
        return d[0];
    }

    /**
     * Whether the dialog is of this test's app: an earlier test's app is not stopped, and its screens may still
     * show the dialogs of its work when that ends (its push registration's) during a later test.
     */
    public static boolean ours(Dialog d) {
        return d.getContext().getApplicationContext() == RuntimeEnvironment.getApplication();
    }

    /** The dialog of this test's app shown last, or null. */
    public static Dialog latest() {
        return ShadowDialog.getShownDialogs().stream().filter(AppDriver::ours).reduce((a, b) -> b).orElse(null);
    }

    /** Types the text into the view with that id (of the activity or dialog root). */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks the view with that id. */
    public static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the launcher to MainActivity: Starting -> Login with login and password -> the code of the SMS
     * the bank sent -> MainActivity.
     */
    public static Activity loginToMain(String login, String password) throws Exception {
        Activity starting = next(launch());
        click(starting.getWindow().getDecorView(), R.id.button_login);
        Activity loginScreen = next(starting);
        View root = loginScreen.getWindow().getDecorView();
        type(root, R.id.edit_login, login);
        type(root, R.id.edit_password, password);
        click(root, R.id.btn_login);
        Dialog code = codeDialog();
        type(code.getWindow().getDecorView(), R.id.dialog_edit, smsCode());
        click(code.getWindow().getDecorView(), R.id.dialog_positive_button);
        return next(loginScreen);
    }

    /** Waits for the code dialog (with its code field) among all shown: not the progress dialog nor another over it. */
    public static Dialog codeDialog() {
        Dialog[] shown = new Dialog[1];
        await("the code dialog", () -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && ours(d)
                && d.findViewById(R.id.dialog_edit) != null && d.findViewById(R.id.dialog_edit).isShown()).findFirst().orElse(null)) != null);
        return shown[0];
    }

    /** The last one-time code the bank "sent" by SMS (log tag SMS). */
    public static String smsCode() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("SMS");
        assertNotNull(items);
        if (items.isEmpty()) fail("no SMS was sent");
        Matcher m = CODE.matcher(items.get(items.size() - 1).msg);
        if (!m.find()) fail("no code in " + items.get(items.size() - 1).msg);
        return m.group();
    }

    /** The texts a user sees on the screen, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
