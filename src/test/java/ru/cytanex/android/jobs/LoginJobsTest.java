/*
 * Robolectric tests walk the login and security flows from the launcher: password with an SMS
 * code, demo login, PIN, fingerprint, phone request, forced password change, session timeout and
 * the developer screen. setUp resets BankServer, installs DeviceKeyStore, fakes a fingerprint
 * sensor with an enrolled finger and grants notifications. Flows are built from chained helpers:
 * loginScreen, then submit, then enterCode with the code from AppDriver.smsCode, then next for the
 * screen that follows. Dialogs are found by their wording through shows. Code numbers come from
 * the "SMS" log tag, and activity results are handed back by hand where one screen reports to
 * another.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppDriver.await;
import static ru.cytanex.android.AppDriver.click;
import static ru.cytanex.android.AppDriver.latest;
import static ru.cytanex.android.AppDriver.launch;
import static ru.cytanex.android.AppDriver.loginToMain;
import static ru.cytanex.android.AppDriver.next;
import static ru.cytanex.android.AppDriver.ours;
import static ru.cytanex.android.AppDriver.smsCode;
import static ru.cytanex.android.AppDriver.texts;
import static ru.cytanex.android.AppDriver.type;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ru.cytanex.android.App;
import ru.cytanex.android.AppDriver;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.ChangePasswordActivity;
import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.widgets.CompoundTextView;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.BankServer;

/** The login and security jobs, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        BankServer.reset();
        DeviceKeyStore.install();
        // Hardware and an enrolled finger are both set, so the settings show the fingerprint row
        // and the login screen can offer a fingerprint scan.
        fingerprint().setIsHardwareDetected(true);
        fingerprint().setHasEnrolledFingerprints(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A spinner reports a selection on layout, as on a device, not at once for an empty adapter (Robolectric's
        // legacy spinner calls the old listener on setSelection, which made Toolbar.initSpinner read an empty adapter).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes in the same JVM get Robolectric's default spinner
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void j02_loginWithPassword() throws Exception {
        Activity login = loginScreen();
        submit(login, "anna", "wrong");
        shows("Неверный логин или пароль");
        // A rejected password must start no screen at all.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        Dialog code = submit(login, "anna", "Anna2024!");
        enterCode(code, smsCode());
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void j03_smsCodeConfirmation() throws Exception {
        Activity login = loginScreen();
        Dialog code = submit(login, "anna", "Anna2024!");
        String right = smsCode();
        // The wrong code is picked so it can never equal the right one: "111111" if the right code
        // is "000000", otherwise "000000".
        enterCode(code, right.equals("000000") ? "111111" : "000000");
        shows("Неверный код подтверждения");
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        // A fresh submit sends a new code, which is then entered correctly.
        enterCode(submit(login, "anna", "Anna2024!"), smsCode());
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void j04_demoLogin() throws Exception {
        Activity login = loginScreen();
        click(root(login), R.id.btn_login_demo);
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        // Section 14 is the login and password change used by j16; the demo session must not offer
        // it.
        assertFalse(drawerHas(main, 14));
    }

    @Test
    public void j16_changeLoginAndPassword() throws Exception {
        Activity main = loginToMain("anna", "Anna2024!");
        drawer(main, 14);
        View r = root(main);
        await("the change form", () -> r.findViewById(R.id.edit_old_password) != null);
        type(r, R.id.edit_old_password, "Anna2024!");
        type(r, R.id.edit_new_password, "Anna2025!");
        // The confirmation differs from the new password by its last character, so the form must
        // refuse it.
        type(r, R.id.edit_new_password_confirm, "Anna2025?");
        click(r, R.id.btn_ok);
        shows("не совпадают");
        type(r, R.id.edit_new_password_confirm, "Anna2025!");
        click(r, R.id.btn_ok);
        Dialog done = shows("Пароль изменён");
        // The new password must reach the server's user record, not just be accepted by the form.
        assertEquals("Anna2025!", BankServer.get().users.get("anna").password);
        click(done.getWindow().getDecorView(), R.id.dialog_positive_button);
        await("the main screen", () -> r.findViewById(R.id.edit_old_password) == null);
    }


    @Test
    public void j05_pinLogin() throws Exception {
        Activity pinScreen = pinScreenAfterPinCreated();
        // The PIN made by pinScreenAfterPinCreated is 2468, so 9999 must fail.
        pin(pinScreen, "9999");
        shows("Ошибка входа");
        pin(pinScreen, "2468");
        assertTrue(next(pinScreen) instanceof MainActivity);
    }

    @Test
    public void j06_fingerprintLogin() throws Exception {
        Activity login = loginScreen();
        // Remember is switched on before login, so the session can later be reopened from the PIN
        // screen.
        click(root(login), R.id.switch_remember);
        enterCode(submit(login, "anna", "Anna2024!"), smsCode());
        Activity main = next(login);
        enrolFingerprint(main);
        // Section 9 leaves the main screen for the PIN login screen.
        drawer(main, 9);
        Activity pinScreen = next(main);
        assertTrue(pinScreen instanceof LoginPinActivity);
        fingerprint().authenticationFails();
        shows("Отпечаток не распознан");
        fingerprint().authenticationSucceeds();
        assertTrue(next(pinScreen) instanceof MainActivity);
    }

    @Test
    public void j07_backToPasswordLogin() throws Exception {
        Activity pinScreen = pinScreenAfterPinCreated();
        click(root(pinScreen), R.id.login_pin_switch);
        // The positive button confirms the reset, after which the password screen opens and PIN
        // login is off in the preferences.
        click(shows("будет сброшен").getWindow().getDecorView(), R.id.dialog_positive_button);
        assertTrue(next(pinScreen) instanceof LoginActivity);
        assertFalse(new SharedPrefs(pinScreen).pinAuth());
    }

    @Test
    public void j08_phoneRequest() throws Exception {
        Activity login = loginScreen();
        // This user has no phone on the server, so the dialog after the password asks for one
        // instead of a code.
        Dialog ask = submit(login, "api", "Api2024!");
        click(ask.getWindow().getDecorView(), R.id.dialog_positive_button);
        Activity phone = next(login);
        assertTrue(phone instanceof PhoneRequestActivity);
        type(root(phone), R.id.phone_num, "123");
        click(root(phone), R.id.phone_apply);
        shows("Неверный номер телефона");
        type(root(phone), R.id.phone_num, "+7 900 111-22-33");
        click(root(phone), R.id.phone_apply);
        await("the phone screen closes", phone::isFinishing);
        // Robolectric does not route results between activities, so the intent that login started
        // for a result is given back to it with the phone screen's result code.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, shadowOf(phone).getResultCode(), null);
        enterCode(AppDriver.codeDialog(), smsCode());
        assertTrue(next(login) instanceof MainActivity);
        assertEquals("+7 900 111-22-33", BankServer.get().users.get("api").phone);
    }

    /** SignLoginActivity has no caller in the sources: it is started here as the login screen would, after the password step. */
    @Test
    public void j09_loginSmsScreen() throws Exception {
        Activity sign = signLoginScreen("anna", "Anna2024!");
        String first = smsNumber();
        // Same wrong-code choice as in j03, so the code can never match.
        type(root(sign), R.id.edit_code, "000000".equals(smsCode()) ? "111111" : "000000");
        click(root(sign), R.id.btn_proceed);
        // The negative button on the error keeps this screen and has a new code sent.
        click(shows("Неверный код подтверждения").getWindow().getDecorView(), R.id.dialog_negative_button);
        assertFalse(sign.isFinishing());
        // a new code is sent and asked for by its number
        TextView code = sign.findViewById(R.id.edit_code);
        // The new code has a new number, and the field hint must end with it, such as "#18" for
        // number 18.
        await("a new code", () -> !smsNumber().equals(first) && String.valueOf(code.getHint()).endsWith("#" + smsNumber()));
        type(root(sign), R.id.edit_code, smsCode());
        click(root(sign), R.id.btn_proceed);
        await("the login is confirmed", sign::isFinishing);
        // The screen reports success to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
    }

    /** From the login SMS screen (see j09): the bank demands a new password first. */
    @Test
    public void j10_forcedPasswordChange() throws Exception {
        Activity sign = signLoginScreen("novice", "Temp2024!");
        type(root(sign), R.id.edit_code, smsCode());
        click(root(sign), R.id.btn_proceed);
        // nextScreen is used because the intents started here include ones that name no component.
        Activity change = nextScreen(sign);
        assertTrue(change instanceof ChangePasswordActivity);
        View r = root(change);
        await("the change form", () -> r.findViewById(R.id.edit_old_password) != null);
        type(r, R.id.edit_old_password, "Temp2024!");
        click(r, R.id.btn_ok);
        // With only the old password filled in, the form must show an error about the password.
        shows("пароль");
        type(r, R.id.edit_new_password, "Novice2024!");
        type(r, R.id.edit_new_password_confirm, "Novice2024!");
        click(r, R.id.btn_ok);
        click(shows("Пароль изменён").getWindow().getDecorView(), R.id.dialog_positive_button);
        assertTrue(change.isFinishing());
        assertEquals("Novice2024!", BankServer.get().users.get("novice").password);
    }

    @Test
    public void j11_mobileSignFormDownload() throws Exception {
        Activity login = loginScreen();
        click(root(login), R.id.mobile_sign_btn);
        Intent[] view = new Intent[1];
        // The intent is captured inside the wait condition, since the form opens only after it is
        // ready.
        await("the form opens", () -> (view[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        byte[] head = new byte[4];
        try (java.io.InputStream in = login.getContentResolver().openInputStream(view[0].getData())) {
            assertEquals(4, in.read(head));
        }
        // The first four bytes of any PDF file are "%PDF"; ISO-8859-1 maps each byte to one
        // character, so the bytes compare directly.
        assertEquals("%PDF", new String(head, StandardCharsets.ISO_8859_1));
    }

    /**
     * The user's session duration is set to 8 s on the device (the settings offer minutes). OK on the warning
     * pings the session; the logout comes on the first 5 s tick past the 8 s (about 10 s after the OK), and the
     * session manager opens the landing screen from the application context.
     */
    @Test
    public void j12_sessionKeepAliveTimeoutLogout() throws Exception {
        new SharedPrefs(RuntimeEnvironment.getApplication()).putSessionDuration(8);
        loginToMain("anna", "Anna2024!");
        // The login must have opened exactly one session on the server.
        assertEquals(1, BankServer.get().sessions.size());
        Dialog warning = shows("Через одну минуту");
        // not cancelable: Back leaves it open, OK is the way out
        warning.onBackPressed();
        assertTrue(warning.isShowing());
        click(warning.getWindow().getDecorView(), R.id.dialog_positive_button);
        long ok = System.currentTimeMillis();
        Intent[] started = new Intent[1];
        // Polls intents started from the application context for up to the given limit, keeping
        // the last one so it can be replayed below.
        AppDriver.await("the landing screen", 45, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && started[0].getComponent() != null
                && StartingActivity.class.getName().equals(started[0].getComponent().getClassName()));
        long waited = System.currentTimeMillis() - ok;
        // about 10 s after the OK, not on the next ping tick 25 s after it
        assertTrue("logout " + waited + " ms after the OK", waited < 18_000);
        // The logout must also have closed the session on the server.
        assertTrue(BankServer.get().sessions.isEmpty());
        // the landing screen opens once: showing it starts no second one
        Robolectric.buildActivity(StartingActivity.class, started[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing started by the replayed landing screen may be a second landing screen.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("started again: " + again, again == null || again.getComponent() == null
                || !StartingActivity.class.getName().equals(again.getComponent().getClassName()));
    }

    /** Remember and PIN switches off at login; the PIN is made in the settings and logs in after a restart. */
    @Test
    public void j13_createPin() throws Exception {
        Activity main = loginToMain("anna", "Anna2024!");
        drawer(main, 8);
        View r = root(main);
        await("the settings", () -> r.findViewById(R.id.act_settings_pin_layout) != null);
        click(r, R.id.act_settings_pin_layout);
        Activity pinActivity = next(main);
        assertTrue(pinActivity instanceof PinActivity);
        // Eight presses: the four-digit PIN 8642 and then its repeat.
        pin(pinActivity, "86428642");
        await("the PIN is saved", pinActivity::isFinishing);
        assertEquals("PIN-код сохранён", ShadowToast.getTextOfLatestToast());
        assertTrue(new SharedPrefs(main).pinAuth());
        // Saving the PIN must also register a mobile key for the user on the server.
        assertNotNull(BankServer.get().users.get("anna").mobileKey);
        // After a fresh launch with PIN login on, the first screen is the PIN login screen.
        Activity pinScreen = next(launch());
        assertTrue(pinScreen instanceof LoginPinActivity);
        pin(pinScreen, "8642");
        assertTrue(next(pinScreen) instanceof MainActivity);
    }

    @Test
    public void j14_enrolFingerprint() throws Exception {
        Activity main = loginToMain("anna", "Anna2024!");
        enrolFingerprint(main);
        assertTrue(new SharedPrefs(main).fingAuth());
        // Enrolling the fingerprint registers a mobile key on the server, as creating a PIN does.
        assertNotNull(BankServer.get().users.get("anna").mobileKey);
        Activity pinScreen = next(launch());
        assertTrue(pinScreen instanceof LoginPinActivity);
        fingerprint().authenticationSucceeds();
        assertTrue(next(pinScreen) instanceof MainActivity);
    }

    /** DeveloperActivity's only entry (BaseActivity.openDeveloperActivity) is private and unused: started by intent. */
    @Test
    public void j52_developerScreen() throws Exception {
        next(launch());
        java.io.File dir = android.os.Environment.getExternalStorageDirectory();
        // The directory is created if missing; the assertion fails only if it is neither present
        // nor creatable.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // A log file is put where the developer screen looks for logs, so "show log" has text to
        // display.
        java.nio.file.Files.write(new java.io.File(dir, "2026-01-01 09-00-00.txt").toPath(), "вход: anna\n".getBytes(StandardCharsets.UTF_8));
        Activity dev = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        click(root(dev), R.id.dev_show_log);
        // Storage is marked mounted and the write permission is granted before the save button,
        // which needs both.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // button1 is the platform AlertDialog's positive button, which saves the shown log.
        click(shows("вход: anna").getWindow().getDecorView(), android.R.id.button1);
        click(shows("Сохранено в").getWindow().getDecorView(), android.R.id.button1);
        // the saved log is handed to the viewer through the app's file provider, not as a file:// Uri
        Intent chooser = shadowOf(dev).getNextStartedActivity();
        // The chooser wraps the viewer intent in EXTRA_INTENT, and that intent's Uri must use the
        // content scheme.
        assertEquals(ContentResolver.SCHEME_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
        type(root(dev), R.id.dev_base_url, "http://localhost:18086/api_xml/");
        click(root(dev), R.id.dev_apply);
        // Applying a new base URL restarts from the starting screen, and the app config holds the
        // new value.
        assertTrue(next(dev) instanceof StartingActivity);
        assertEquals("http://localhost:18086/api_xml/", App.getConfig().BASE_URL);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Login with the PIN switch on -> MainActivity -> push registration dialog -> PinActivity: PIN 2468,
     * a different repeat refused, then 2468 twice -> drawer Exit -> the PIN login screen.
     */
    private static Activity pinScreenAfterPinCreated() throws Exception {
        Activity login = loginScreen();
        click(root(login), R.id.switch_pin);
        enterCode(submit(login, "anna", "Anna2024!"), smsCode());
        Activity main = next(login);
        click(shows("подключено к push-уведомлениям").getWindow().getDecorView(), R.id.dialog_positive_button);
        Activity pinActivity = next(main);
        assertTrue(pinActivity instanceof PinActivity);
        // Four digits and then a different repeat, 2468 against 1357, must be refused.
        pin(pinActivity, "24681357");
        click(shows("PIN-коды не совпадают").getWindow().getDecorView(), R.id.dialog_positive_button);
        // 2468 entered and then repeated identically creates the PIN.
        pin(pinActivity, "24682468");
        await("the PIN is saved", pinActivity::isFinishing);
        drawer(main, 9);
        Activity pinScreen = next(main);
        assertTrue(pinScreen instanceof LoginPinActivity);
        return pinScreen;
    }

    /** As AppDriver.next, passing over started intents that name no screen (the SMS retriever's). */
    private static Activity nextScreen(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // Intents with no component are skipped by polling again until one names an activity
        // class.
        await("a new screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // The named class is built and set up through Robolectric with the started intent, so it
        // receives the same extras.
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class),
                started[0]).setup().get();
    }

    /** Presses the PIN pad keys. */
    private static void pin(Activity a, String digits) {
        ViewGroup pad = a.findViewById(R.id.pin_layout_buttons);
        // Each digit presses the pad child whose text equals it; a digit with no matching key
        // presses nothing.
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                CompoundTextView key = (CompoundTextView) pad.getChildAt(i);
                if (String.valueOf(c).equals(key.getText())) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    /** The device has a sensor with an enrolled finger. */
    private static ShadowFingerprintManager fingerprint() {
        // The shadow of the application's FingerprintManager, so setUp and the tests configure the
        // same fake sensor.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /** Settings -> fingerprint switch -> the key is registered -> the finger is touched. */
    private static void enrolFingerprint(Activity main) {
        drawer(main, 8);
        View r = root(main);
        // Section 8 is the settings; the fingerprint row appears only once they are built.
        await("the settings", () -> r.findViewById(R.id.act_settings_fing_layout) != null);
        click(r, R.id.act_settings_fing_layout);
        // the push registration's dialog may show over it
        Dialog[] fing = new Dialog[1];
        // The dialog is picked by its status view rather than taken as the latest one, since
        // another dialog may show over it.
        await("the fingerprint dialog", () -> (fing[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && ours(d)
                && d.findViewById(R.id.fing_dialog_status) != null).findFirst().orElse(null)) != null);
        fingerprint().authenticationSucceeds();
        // The flag is stored only after the key registration that follows the successful scan.
        await("fingerprint login is on", () -> new SharedPrefs(main).fingAuth());
        // It shows the success for 500 ms, then closes and cancels its finished scan. Robolectric keeps one pending
        // request and drops it on any cancel: a later login's request, if the dialog closed after it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(fing[0].isShowing());
    }

    /** After the password step (session made, code sent) the login SMS screen is opened for the code. */
    private static Activity signLoginScreen(String user, String password) throws Exception {
        Activity login = loginScreen();
        // The dialog returned by submit is not used; the code sent by this step is read back
        // through smsNumber.
        submit(login, user, password);
        // The screen is given the number of the code just sent, so its hint can name it.
        return Robolectric.buildActivity(SignLoginActivity.class, SignLoginActivity.getStartIntent(login, smsNumber(), false)).setup().get();
    }

    /** The number of the last one-time code the bank sent. */
    private static String smsNumber() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        // Takes the last message logged under the "SMS" tag and keeps the digits after "No ":
        // "code No 17 sent" gives "17". A message without that pattern comes back whole, and an
        // empty log throws.
        return sms.get(sms.size() - 1).msg.replaceAll(".*No (\\d+).*", "$1");
    }

    /** Launcher -> StartingActivity -> "Войти в банк" -> LoginActivity. */
    private static Activity loginScreen() throws Exception {
        Activity starting = next(launch());
        assertTrue(starting instanceof StartingActivity);
        click(root(starting), R.id.button_login);
        Activity login = next(starting);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Types login and password, presses "Войти" and returns the code dialog (or the error dialog). */
    private static Dialog submit(Activity login, String user, String password) {
        // The dialog shown before the tap is kept, so that a dialog left from an earlier step is
        // never returned.
        Dialog before = latest();
        type(root(login), R.id.edit_login, user);
        type(root(login), R.id.edit_password, password);
        click(root(login), R.id.btn_login);
        Dialog[] d = new Dialog[1];
        // Waits for a different dialog that is showing and has a positive button, which both the
        // code dialog and the error dialog have.
        await("a dialog after login", () -> (d[0] = latest()) != before && d[0] != null
                && d[0].isShowing() && d[0].findViewById(R.id.dialog_positive_button) != null);
        return d[0];
    }

    private static void enterCode(Dialog code, String value) {
        // Types the code into the dialog's field and confirms it with the positive button.
        type(code.getWindow().getDecorView(), R.id.dialog_edit, value);
        click(code.getWindow().getDecorView(), R.id.dialog_positive_button);
    }

    /** Waits for a showing dialog of this app whose texts contain the words (another, e.g. the push registration's, may show over it). */
    private static Dialog shows(String words) {
        Dialog[] d = new Dialog[1];
        await("a dialog saying " + words, () -> (d[0] = ShadowDialog.getShownDialogs().stream().filter(x -> x.isShowing() && ours(x)
                && String.join("\n", texts(x.getWindow().getDecorView())).contains(words)).reduce((a, b) -> b).orElse(null)) != null);
        return d[0];
    }

    private static View root(Activity a) {
        // The window's decor view, the root from which views and dialogs of the screen are
        // searched.
        return a.getWindow().getDecorView();
    }

    private static boolean drawerHas(Activity main, int section) {
        ListView list = main.findViewById(R.id.drawer_list);
        // True when any drawer row has the section as its adapter id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItemId(i) == section) return true;
        return false;
    }

    /** Taps the drawer item of that section. */
    private static void drawer(Activity main, int section) {
        ListView list = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == section) {
                // The tap passes no row view and the looper is not idled, so callers wait for the
                // section's screen themselves.
                list.performItemClick(null, i, section);
                return;
            }
        }
        throw new AssertionError("no drawer item " + section);
    }
}
