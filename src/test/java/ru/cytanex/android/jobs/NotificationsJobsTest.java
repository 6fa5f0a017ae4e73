/*
 * Robolectric tests cover notifications: the list and details screens, a push received, shown in
 * the status bar and opened, and registration of the device for push after login. setUp resets the
 * bank server and calls DeviceKeyStore.install before each test; two of the tests then log in
 * through registeredMain, which waits for the registration dialog. As Robolectric's WebView has no
 * engine, pageShown sets its width and reports the page visible itself, and settle advances the
 * main looper's clock so delayed screen steps run. Results are checked on both sides: the screens'
 * texts and typefaces, and the server's unread flags read through the app's JSON API.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppDriver.await;
import static ru.cytanex.android.AppDriver.loginToMain;
import static ru.cytanex.android.AppDriver.next;
import static ru.cytanex.android.AppDriver.texts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.deps.components.BaseComponent;
import ru.cytanex.android.google.gcm.PmGcmListenerService;
import ru.cytanex.android.ntfs.NotificationMessage;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.NtfsDetailsActivity;
import ru.cytanex.android.ui.fragments.notifications.NotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.details.AbstractBankNotificationFragment;
import ru.cytanex.api.BankServer;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

/** Notifications and push: J48 lists and details, J50 a push received and opened, J51 push registration. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    @Before
    public void setUp() {
        BankServer.reset();
        DeviceKeyStore.install();
    }

    @Test
    public void j48_notificationListsAndDetails() throws Exception {
        Activity main = registeredMain();
        View root = main.getWindow().getDecorView();
        // Each drawer entry whose id is 21 is clicked; the wait below confirms that the
        // notifications section opened.
        ListView drawer = ((MainActivity) main).mDrawerList;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItemId(i) == 21) drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, 21);
        }
        await("the notifications section", () -> container(main) instanceof NotificationsFragment);
        TextView customerCount = root.findViewById(R.id.notifications_customer_count);
        // The counter becomes visible once the unread counts arrive; one customer notification is
        // unread at the start.
        await("the unread counters", () -> customerCount.getVisibility() == View.VISIBLE);
        assertEquals("1", customerCount.getText().toString());

        root.findViewById(R.id.notifications_customer).performClick();
        RecyclerView[] rv = new RecyclerView[1];
        // The customer list is ready once its adapter holds both customer notifications.
        await("the customer notifications", () -> container(main).getView() != null
                && (rv[0] = container(main).getView().findViewById(R.id.list)) != null
                && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == 2);
        RecyclerView list = rv[0];
        // View holders exist only after the delayed layout steps have run.
        settle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        TextView title = first.findViewById(R.id.text_view_title);
        assertEquals("Покупка", title.getText().toString());
        // The unread first notification's title is bold; masking with BOLD ignores the other style
        // bits.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle() & Typeface.BOLD);
        assertTrue(texts(list).toString(), texts(list).contains("Зачисление"));

        first.performClick();
        await("the details", () -> container(main) instanceof AbstractBankNotificationFragment);
        AbstractBankNotificationFragment details = (AbstractBankNotificationFragment) container(main);
        pageShown(details);
        assertTrue(texts(details.getView()).contains("Покупка"));
        WebView body = details.getView().findViewById(R.id.web_view_message);
        // The body is passed to the WebView as data with a base URL and is read back from the
        // shadow.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Карта *1234: покупка 1 250,00 ₽"));
        // Opening the notification marks number 11 read on the server.
        await("the notification read", () -> !bankNotification(11).unread);
        main.onBackPressed();
        await("the list again", () -> !(container(main) instanceof AbstractBankNotificationFragment));
        settle();
        TextView title2 = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view_title);
        // Once read, the title is no longer bold; a null typeface counts as plain.
        assertEquals(0, title2.getTypeface() == null ? 0 : title2.getTypeface().getStyle() & Typeface.BOLD);
        main.onBackPressed();
        await("the counters again", () -> container(main) instanceof NotificationsFragment);
        TextView counter = main.getWindow().getDecorView().findViewById(R.id.notifications_customer_count);
        // With nothing unread left, the customer counter is hidden.
        await("the customer counter cleared", () -> counter.getVisibility() != View.VISIBLE);
    }

    @Test
    public void j50_pushReceivedAndOpened() throws Exception {
        registeredMain();
        // The push service is built and created directly, with no transport behind it.
        PmGcmListenerService service = Robolectric.buildService(PmGcmListenerService.class).create().get();
        // A data message from the bank's sender with type "0" and message id 1 is handed to the
        // service as the push transport would hand it.
        service.onMessageReceived(new RemoteMessage.Builder("bank@fcm").setMessageId("1").addData("type", "0").build());

        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one notification is posted, on the "default" channel, which must exist.
        await("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("default", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("default"));
        assertEquals("Цитанекс Банк", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The push is also stored locally under id 1, still unread.
        NotificationMessage stored = base().getNotificationsDbHelper().getMessage(1).toBlocking().single();
        assertTrue(stored.unread);

        // The tap intent is taken from the notification's PendingIntent, and the activity it names
        // is built with it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        Activity starter = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
        // next follows each screen to the one it starts: the tap target leads to the main screen,
        // which opens the details screen.
        Activity main = next(starter);
        Activity details = next(main);
        assertTrue(details.getClass().getName(), details instanceof NtfsDetailsActivity);
        AbstractBankNotificationFragment shown = (AbstractBankNotificationFragment) ((FragmentActivity) details)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        pageShown(shown);
        List<String> seen = texts(shown.getView());
        assertTrue(seen.toString(), seen.contains("Цитанекс Банк"));
        // Opening the push marks notification 1 read on the server.
        await("the push read on the server", () -> !bankNotification(1).unread);

        // the device turns: the screen is made again from its saved state and shows the notification once
        details.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate replaces the activity object, so the new one is looked up among the resumed
        // activities.
        FragmentActivity turned = (FragmentActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(a -> a instanceof NtfsDetailsActivity).findFirst().get();
        List<Fragment> inContainer = turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.container).collect(Collectors.toList());
        // Exactly one fragment sits in the container after the restore; a second one would show
        // the notification twice.
        assertEquals(1, inContainer.size());
        pageShown((AbstractBankNotificationFragment) inContainer.get(0));
        List<String> seenAgain = texts(turned.findViewById(R.id.container));
        assertEquals(seenAgain.toString(), 1, Collections.frequency(seenAgain, "Цитанекс Банк"));
    }

    @Test
    public void j51_registerDeviceForPush() throws Exception {
        Activity main = loginToMain("anna", "Anna2024!");
        // Logging in asks for POST_NOTIFICATIONS first.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The grant is reported back with request code 101, as the system would after the user
        // allows it.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        registeredDialog(main);
        BaseComponent base = base();
        // Registration leaves both the key hash and the key hex in the encrypted store.
        String hash = base.getEncryptedStore().getKeyHash();
        assertNotNull(hash);
        assertNotNull(base.getEncryptedStore().getKeyHex());
        // the client's own fallback token (a UUID), as Play services are absent
        assertTrue(base.getSharedPrefs().getPushToken().matches("[0-9a-f-]{36}"));
        // the push server knows the device: it answers a challenge for its hash id
        assertNotNull(base.getPushApiClient().getChallenge(hash).toBlocking().value());
    }

    /** A notification as the bank holds it for the logged-in customer. */
    private static NotificationItem bankNotification(long id) {
        // Fetches the customer's notifications through the app's JSON API, blocking until they
        // arrive, and returns the one with that id; the test fails if there is none.
        for (NotificationItem i : base().getJsonApi().notifications(null, 0, 0).toBlocking().value()) {
            if (i.id == id) return i;
        }
        throw new AssertionError("no notification " + id);
    }

    /** Logs in, grants notifications as the user would, and waits until the device is registered for push. */
    private Activity registeredMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity main = loginToMain("anna", "Anna2024!");
        // The dialog is dismissed so it does not cover the screens the test drives next.
        registeredDialog(main).dismiss();
        // A stored key hash shows that registration has finished.
        assertNotNull(base().getEncryptedStore().getKeyHash());
        return main;
    }

    /** Waits for the dialog that tells the device is registered for push. */
    private static Dialog registeredDialog(Activity main) {
        String message = main.getString(R.string.push_registered_message);
        Dialog[] d = new Dialog[1];
        // The latest dialog must be showing and contain the registration message.
        await("the push registered dialog", () -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && texts(d[0].getWindow().getDecorView()).contains(message));
        return d[0];
    }

    /** Lets the screen's delayed steps (e.g. the list shown after its loading layer) run. */
    private static void settle() {
        // Advances the main looper's clock by one second, running the posts that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static BaseComponent base() {
        return App.getBaseComponent();
    }

    private static Fragment container(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Robolectric's WebView has no engine: its frame is never set (WebView.setFrame goes to the engine) and it
     * never reports a page. As the engine would, it takes the screen's width and reports the page visible.
     */
    private static void pageShown(AbstractBankNotificationFragment f) {
        WebView wv = f.getView().findViewById(R.id.web_view_message);
        settle();
        // Setting the right edge makes the WebView's width equal to the fragment view's width.
        wv.setRight(wv.getLeft() + f.getView().getWidth());
        // The global layout pass is announced, so code waiting for a width sees it.
        wv.getViewTreeObserver().dispatchOnGlobalLayout();
        await("the message loaded", () -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        // After the data has loaded, the client is told the page is visible, as the engine would
        // tell it.
        shadowOf(wv).getWebViewClient().onPageCommitVisible(wv, null);
    }
}
