/*
 * Robolectric tests drive the app's information screens and settings the way a user would, and
 * each test starts from a freshly reset in-process BankServer. A test either launches the app and
 * taps a button on the starting screen through fromStarting, or logs in and picks a drawer section
 * by its item id through drawer. It then waits with AppDriver.await for loads that finish later,
 * and asserts on visible texts, WebView data, started intents, toasts or shared preferences.
 * Expected values are read from BankServer where they can be, so they follow its fixture data. The
 * main looper is idled between clicks so that queued work runs before the next tap.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppDriver.await;
import static ru.cytanex.android.AppDriver.click;
import static ru.cytanex.android.AppDriver.next;
import static ru.cytanex.android.AppDriver.texts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ru.cytanex.android.App;
import ru.cytanex.android.AppDriver;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.fragments.CurrencyCalcPagerFragment;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.BankServer;
import ru.cytanex.api.model.News;
import ru.cytanex.api.model.Rate;
import ru.weldavel.libviews.MonetaryTextView;

/** Information screens and settings, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one sees the server's starting data instead of what an
        // earlier test changed.
        BankServer.reset();
    }

    @Test
    public void j15_settingsSessionTimeUsedBySessionManager() throws Exception {
        Activity main = AppDriver.loginToMain("anna", "Anna2024!");
        SharedPrefs prefs = App.getBaseComponent().getSharedPrefs();
        // The flags are written before the drawer opens the settings, so the settings screen built
        // afterwards reads them.
        prefs.setMobileSignActivated(true); // mobile signature set up earlier on this phone
        prefs.setMobileSignTrusted(true);
        drawer(main, 8);
        View root = main.getWindow().getDecorView();
        TextView minutes = root.findViewById(R.id.act_settings_session_duration_hint);
        assertEquals("3", minutes.getText().toString());
        click(root, R.id.act_settings_session_duration_layout);
        // The null argument means there is no earlier dialog to pass over, so the dialog now
        // showing is returned.
        Dialog sessions = AppDriver.dialog(null);
        ((ListView) sessions.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        // Row 1 of the duration list is ten minutes: 10 × 60 = 600 seconds, which the live
        // SessionManager and the stored preference must both hold.
        assertEquals("10", minutes.getText().toString());
        assertEquals(600, App.getBaseComponent().getSessionManager().getInactionTime());
        assertEquals(600, prefs.getSessionDuration()); // the next start's SessionManager gets it too
        // sign documents with the mobile signature rather than SMS codes
        idle();
        click(root, R.id.sign_type_layout);
        ((ListView) AppDriver.dialog(sessions).findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        assertEquals("Мобильная подпись", ((TextView) root.findViewById(R.id.sign_type_hint)).getText().toString());
        assertEquals("mobile_sign", prefs.getSignType());
        // no fingerprint sensor here: its row stays hidden; PIN on without a PIN opens the PIN screen
        assertEquals(View.GONE, root.findViewById(R.id.act_settings_fing_layout).getVisibility());
        idle();
        click(root, R.id.act_settings_pin_layout);
        // next returns the activity that main started, which must be the PIN creation screen.
        assertTrue(next(main) instanceof PinActivity);
    }

    @Test
    public void j17_twoNewsOpened() throws Exception {
        // Each pass below opens one item, checks its detail and goes back, so the list must show
        // exactly the two server items first.
        FragmentActivity news = (FragmentActivity) fromStarting(R.id.button_news);
        RecyclerView list = news.findViewById(R.id.news_list);
        await("news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            News n = BankServer.get().news.get(i);
            clickRow(list, i);
            // A back stack count of 1 means the detail fragment has replaced the list in the
            // container.
            await("news " + i, () -> news.getSupportFragmentManager().getBackStackEntryCount() == 1);
            View item = top(news).getView();
            WebView web = item.findViewById(R.id.detail_news_web);
            await("news text " + i, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(texts(item).contains(n.title));
            // The regex strips the tags, so "<b>New</b> rates" becomes "New rates"; the HTML the
            // WebView received must contain that run of text.
            String text = BankServer.get().newsContent.get(n.id).replaceAll("<[^>]+>", "");
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text));
            news.onBackPressed();
            // Waiting for an empty back stack puts the list on screen again before the next pass
            // calls clickRow.
            await("back to the list", () -> news.getSupportFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    @Test
    public void j18_faqAnswerRead() throws Exception {
        FragmentActivity faq = (FragmentActivity) fromStarting(R.id.button_faq);
        RecyclerView list = faq.findViewById(R.id.faq_list);
        await("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Position 1 is the second question; its title and answer text are checked below.
        clickRow(list, 1);
        await("the answer", () -> faq.getSupportFragmentManager().getBackStackEntryCount() == 1);
        View answer = top(faq).getView();
        WebView web = answer.findViewById(R.id.detail_faq_web);
        await("the answer's text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(texts(answer).contains("Как заблокировать карту?"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("выберите карту и нажмите «Заблокировать»"));
    }

    @Test
    public void j19_ratesOfSeveralCurrencies() throws Exception {
        Activity rates = fromStarting(R.id.button_rates);
        ListView list = rates.findViewById(R.id.list);
        await("rates", () -> list.getAdapter() != null);
        // A ListView creates its row views only during layout, so texts would see no rows without
        // this step.
        layout(list);
        List<String> seen = texts(list);
        // The full list goes into the failure message, so a missing rate shows what was on screen
        // instead.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("RUB/USD", "89.5000", "RUB/EUR", "97.2000")));
    }

    @Test
    public void j20_hundredDollarsConverted() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.loginToMain("anna", "Anna2024!");
        // Section 17 opens the bank's rates, and the converter button shows only once those rates
        // have loaded.
        drawer(main, 17);
        View root = main.getWindow().getDecorView();
        await("the bank's rates", () -> root.findViewById(R.id.btn_rates_converter) != null
                && root.findViewById(R.id.btn_rates_converter).getVisibility() == View.VISIBLE);
        click(root, R.id.btn_rates_converter);
        await("the calculator", () -> top(main) instanceof CurrencyCalcPagerFragment);
        // the "buy" page: how many roubles 100 dollars take, at the bank's selling rate
        View buy = top(main).getChildFragmentManager().getFragments().get(0).getView();
        // The currency chips are found among the touchable views by their text, and USD is tapped.
        for (View chip : buy.findViewById(R.id.blobs).getTouchables())
            if ("USD".equals(((TextView) chip).getText().toString())) chip.performClick();
        AppDriver.type(buy, R.id.sum, "100");
        RecyclerView result = buy.findViewById(R.id.calculated_result);
        await("the result", () -> result.getAdapter().getItemCount() == 1);
        layout(result);
        View row = result.findViewHolderForAdapterPosition(0).itemView;
        double sell = 0;
        // If several rates match, the last one wins; if none match, sell stays 0 and the expected
        // texts become "0.00".
        for (Rate r : BankServer.get().rates) if ("sell".equals(r.type) && "USD".equals(r.from)) sell = r.value;
        // With a sell rate of 90.1 this expects "9010.00" and a rate of "90.10"; Locale.US keeps
        // the decimal point whatever the default locale is.
        assertEquals(String.format(Locale.US, "%.2f", 100 * sell), money(row, R.id.sum));
        assertEquals(String.format(Locale.US, "%.2f", sell), money(row, R.id.to_currency_rate));
        // over the bank's limit of 1 000 000 dollars for one exchange (their roubles would be under it): no rate applies
        AppDriver.type(buy, R.id.sum, "2000000");
        // The toast is posted to the main looper, so it must be idled before the latest toast is
        // read.
        idle();
        assertEquals("Сумма не соответствует заданному курсу", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j21_nearestAtmsWithHours() throws Exception {
        Activity starting = next(AppDriver.launch());
        click(starting.getWindow().getDecorView(), R.id.button_atms);
        Activity nav = next(starting);
        // the user allows the location, standing on Sadovaya street
        shadowOf(nav.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.PermissionsRequest asked = shadowOf(nav).getLastRequestedPermission();
        // Robolectric records a permission request but does not answer it, so the result is passed
        // to the screen by hand, with every entry granted.
        nav.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7648);
        here.setLongitude(37.6003);
        // The simulated position goes to the location manager's listeners, and the screen sorts
        // its list by distance from it.
        shadowOf((LocationManager) nav.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ListView list = nav.findViewById(R.id.list);
        await("the ATMs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first row is tapped before layout so that its hours rows are among the texts checked
        // next.
        list.performItemClick(null, 0, 0);
        layout(list);
        List<String> seen = texts(list);
        assertEquals(Arrays.asList("г. Москва, Садовая ул., д. 12", "Банкомат у входа", "29 м", "Режим работы",
                "Пн–Вс: 08:00–22:00"), seen.subList(0, 5));
        // The farther ATM comes last, with its distance.
        assertEquals(Arrays.asList("г. Москва, Тверская ул., д. 5", "Банкомат в ТЦ", "724 м"), seen.subList(seen.size() - 3, seen.size()));
        // back on the start screen: the bank's branches
        idle();
        click(starting.getWindow().getDecorView(), R.id.button_branches);
        Activity branches = next(starting);
        // The branches screen gets the same position; the permission is already granted to the
        // application.
        shadowOf((LocationManager) branches.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ListView offices = branches.findViewById(R.id.list);
        await("the branches", () -> offices.getAdapter() != null && offices.getAdapter().getCount() == 1);
        layout(offices);
        assertEquals(Arrays.asList("г. Москва, Примерная ул., д. 1", "Головной офис"), texts(offices).subList(0, 2));
    }

    @Test
    public void j22_aboutTheBank() throws Exception {
        Activity about = fromStarting(R.id.button_about);
        WebView web = about.findViewById(R.id.web_view);
        await("the bank's information", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("БИК 044525999"));
    }

    @Test
    public void j23_callTheBank() throws Exception {
        Activity starting = next(AppDriver.launch());
        click(starting.getWindow().getDecorView(), R.id.btn_call);
        Intent dial = shadowOf(starting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number must equal the call-centre phone in the server's config, which the
        // app's config has taken over.
        assertEquals("tel:8 800 000-00-00", dial.getDataString());
        assertEquals(BankServer.get().config.get("mp.call_center.phone"), App.getConfig().MP_CALLCENTER_PHONE);
    }

    @Test
    public void j49_termsAndSafetyRules() throws Exception {
        Activity main = AppDriver.loginToMain("anna", "Anna2024!");
        drawer(main, 12);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://bank.example/tariffs", terms.getDataString());
        drawer(main, 19);
        Intent safety = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, safety.getAction());
        assertEquals("https://bank.example/safety", safety.getDataString());
        // a phone without a browser: the terms can't open, and the app says so
        shadowOf(main.getApplication()).checkActivities(true);
        drawer(main, 12);
        assertTrue(texts(AppDriver.dialog(null).getWindow().getDecorView()).contains(main.getString(R.string.error_no_available_apps)));
    }

    /**
     * Launches the app, taps the given button on the starting screen and returns the screen it
     * opens.
     */
    private static Activity fromStarting(int button) throws Exception {
        Activity starting = next(AppDriver.launch());
        click(starting.getWindow().getDecorView(), button);
        return next(starting);
    }

    /** Picks the drawer item of that section as a user would. */
    private static void drawer(Activity main, int section) {
        ListView list = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == section) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, section);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + section);
    }

    private static String money(View row, int id) {
        // the value as shown, without the grouping spaces
        return ((MonetaryTextView) row.findViewById(id)).getValueText().toString().replaceAll("\\s", "");
    }

    /** Runs what is due on the main looper (also re-arms ButterKnife's click debounce between clicks). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment top(FragmentActivity a) {
        // The fragment currently in the activity's container, meaning the top screen of its back
        // stack.
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void layout(View v) {
        // An exact 1080 × 4000 px size gives short lists room to bind every row at once.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    private static void clickRow(RecyclerView rv, int pos) {
        layout(rv);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out, hence
        // the layout call first.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        h.itemView.performClick();
    }
}
