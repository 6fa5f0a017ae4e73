/*
 * Drives the app's main screen under Robolectric as a logged-in user and checks the product list,
 * the screens each product opens, card blocking with an SMS code, and statement export. Each test
 * resets BankServer, then logs in through AppDriver and keeps the returned activity in main. It
 * then moves around by expanding list groups, clicking views by id and waiting for fragments in
 * the container, for dialogs and for list contents. Every helper that reads main's window,
 * fragment manager, strings or clipboard needs login to have run first. Lists are measured and
 * laid out by hand before their row texts are read, so that their rows exist as child views.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppDriver.await;
import static ru.cytanex.android.AppDriver.click;
import static ru.cytanex.android.AppDriver.loginToMain;
import static ru.cytanex.android.AppDriver.next;
import static ru.cytanex.android.AppDriver.selectCustomer;
import static ru.cytanex.android.AppDriver.smsCode;
import static ru.cytanex.android.AppDriver.type;
import static ru.cytanex.android.AppDriver.texts;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.CardSignActivity;
import ru.cytanex.android.ui.fragments.AccountBlockagesFragment;
import ru.cytanex.android.ui.fragments.AccountOperationsFragment;
import ru.cytanex.android.ui.fragments.AccountRegistryFragment;
import ru.cytanex.android.ui.fragments.AccountRegistryListFragment;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.AccountViewFragment;
import ru.cytanex.android.ui.fragments.CardLockFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.CreateMessageFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.LoanViewFragment;
import ru.cytanex.android.ui.fragments.MenuClickListener;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.BankServer;

/** The main screen and the products (jobs J24-J36), from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Credentials handed to loginToMain by login; every test signs in as this one user.
     */
    private static final String ANNA = "anna", ANNA_PASSWORD = "Anna2024!";
    /** Groups of the main screen's product list. */
    private static final int ACCOUNTS = 0, CARDS = 1, LOANS = 2;

    /**
     * Activity returned by loginToMain; it stays null until login runs, and every test calls login
     * before any helper that uses it.
     */
    private Activity main;

    /**
     * Resetting the server before each test gives every test the same starting data, so a card
     * blocked in j35 or a customer switched in j25 does not carry into another test.
     */
    @Before
    public void setUp() {
        BankServer.reset();
    }

    /**
     * The adapter must report exactly three groups, read by the indexes ACCOUNTS, CARDS and LOANS,
     * and exactly four account rows. The texts checked also include notes such as the blockage
     * marker shown inside a row.
     */
    @Test
    public void j24_productsOnMainScreen() throws Exception {
        login();
        ExpandableListView list = products();
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        List<String> accounts = rows(list, ACCOUNTS), cards = rows(list, CARDS), loans = rows(list, LOANS);
        assertEquals(4, list.getExpandableListAdapter().getChildrenCount(ACCOUNTS));
        assertTrue(accounts.toString(), accounts.containsAll(List.of("Текущий счёт", "40817810000000001001",
                "Валютный счёт USD", "Валютный счёт EUR", "Карточный счёт", "Есть блокировки по счёту")));
        assertTrue(cards.toString(), cards.containsAll(List.of("Мир Классическая", "Visa Gold", "Активна")));
        assertTrue(loans.toString(), loans.containsAll(List.of("Потребительский кредит", "Автокредит")));
    }

    /**
     * Besides the current customer's id and the new account rows, the card group must show the
     * empty-list string, and no dialog still showing may carry the process-error message after the
     * reload.
     */
    @Test
    public void j25_switchCustomer() throws Exception {
        login();
        switchTo("ИП Смирнова Анна Викторовна");
        assertEquals(1002L, (long) App.getBaseComponent().getDataManager().getCurrentCustomer().id);
        ExpandableListView list = products();
        List<String> accounts = rows(list, ACCOUNTS);
        assertTrue(accounts.toString(), accounts.containsAll(List.of("Расчётный счёт ИП", "Валютный счёт ИП",
                "Валютный счёт ИП EUR", "Есть документы в картотеке")));
        assertTrue(rows(list, CARDS).toString(), rows(list, CARDS).contains(main.getString(R.string.card_list_empty)));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(main.getString(R.string.msg_process_error))));
    }

    /**
     * Child 0 of the account group opens AccountViewFragment, and the pay button must put the
     * payment template on top; top fails if that fragment never appears.
     */
    @Test
    public void j26_accountView() throws Exception {
        login();
        openProduct(ACCOUNTS, 0);
        List<String> seen = texts(top(AccountViewFragment.class).getView());
        assertTrue(seen.toString(), seen.containsAll(List.of("Текущий счёт", "40817810000000001001")));
        assertTrue(seen.toString(), seen.containsAll(List.of("Доступно", "Платеж")));
        assertTrue(seen.toString(), seen.contains("По счёту есть блокировки"));
        click(top(AccountViewFragment.class).getView(), R.id.account_pay);
        top(StandardPaymentTemplateFragment.class);
    }

    @Test
    public void j27_accountRequisites() throws Exception {
        login();
        openProduct(ACCOUNTS, 0);
        click(top(AccountViewFragment.class).getView(), R.id.account_requisites);
        View screen = top(AccountRequisitesFragment.class).getView();
        // Requisites arrive after the screen is shown, so the bank code text is awaited before the
        // other fields are asserted.
        await("requisites", () -> texts(screen).contains("044525999"));
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Смирнова Анна Викторовна",
                "771234567890", "40817810000000001001")));
        // The share button puts text on the system clipboard, and its first item must hold the
        // account number.
        click(screen, R.id.account_requisites_share);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("40817810000000001001"));
    }

    @Test
    public void j28_accountBlockages() throws Exception {
        login();
        openProduct(ACCOUNTS, 0);
        click(top(AccountViewFragment.class).getView(), R.id.account_blockages_btn);
        View screen = top(AccountBlockagesFragment.class).getView();
        // find returns the first RecyclerView met in a depth-first walk of the screen, so this
        // relies on the blockage list being the first one there.
        RecyclerView rv = find(screen, RecyclerView.class);
        // Exactly one blockage item is expected for this account. The registry word must then be
        // absent, because this customer's first account has blockages but no registry.
        await("blockages", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(laidOut(rv).toString(), String.join(" ", laidOut(rv)).contains("Исполнительный документ № 12-345/2024"));
        assertFalse(texts(screen).toString(), texts(screen).contains("Картотека"));
    }

    /**
     * Registries are reached through the sole-proprietor customer, whose first account has
     * documents in the registry; the spinner must preselect the first registry before the button
     * opens it.
     */
    @Test
    public void j29_accountRegistries() throws Exception {
        login();
        switchTo("ИП Смирнова Анна Викторовна");
        openProduct(ACCOUNTS, 0);
        click(top(AccountViewFragment.class).getView(), R.id.account_registry_btn);
        View list = top(AccountRegistryListFragment.class).getView();
        Spinner spinner = list.findViewById(R.id.account_registry_spinner);
        assertEquals("Картотека №1", spinner.getSelectedItem());
        click(list, R.id.account_registry_btn);
        View screen = top(AccountRegistryFragment.class).getView();
        RecyclerView rv = find(screen, RecyclerView.class);
        await("registry", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(laidOut(rv).toString(), laidOut(rv).contains("ИФНС России № 1 по г. Москве"));
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Картотека", "Картотека №1")));
    }

    @Test
    public void j30_accountOperationsForPeriod() throws Exception {
        login();
        openProduct(ACCOUNTS, 0);
        click(top(AccountViewFragment.class).getView(), R.id.account_operations);
        View screen = top(AccountOperationsFragment.class).getView();
        // DatePickerDialog counts months from 0, so 4 here means the fifth month, and day 31
        // closes it.
        pickPeriod(screen, 2024, 4, 1, 2024, 4, 31);
        RecyclerView rv = screen.findViewById(R.id.list);
        // The lambda lays the list out again on each check, so rows that arrive after the period
        // is set are picked up.
        await("operations of May 2024", () -> String.join(" ", laidOut(rv)).contains("Заработная плата за апрель 2024 г."));
        assertTrue(String.join(" ", laidOut(rv)).contains("Оплата за обучение по договору № 15"));
    }

    @Test
    public void j31_accountStatementAndExport() throws Exception {
        login();
        switchTo("ИП Смирнова Анна Викторовна");
        openProduct(ACCOUNTS, 0);
        click(top(AccountViewFragment.class).getView(), R.id.account_statement);
        View screen = top(AccountStatementFragment.class).getView();
        // The start year lies two years before the end year, giving a span longer than the twelve
        // months the statement allows. This must bring up the dialog that links to a message.
        pickPeriod(screen, 2022, 0, 1, 2024, 4, 31);
        // The too-long dialog is picked by its link view, not by text, since progress dialogs may
        // be the latest one while loading.
        Dialog tooLong = shown(d -> d.findViewById(R.id.dialog_message_link) != null);
        assertTrue(texts(tooLong.getWindow().getDecorView()).contains(
                String.format(main.getString(R.string.account_statement_max_period_dialog_content), "12")));
        click(tooLong.getWindow().getDecorView(), R.id.dialog_message_link);
        top(CreateMessageFragment.class);
        ((FragmentActivity) main).getSupportFragmentManager().popBackStackImmediate();
        pickPeriod(screen, 2024, 4, 1, 2024, 4, 31);
        ListView list = screen.findViewById(R.id.list);
        await("statement of May 2024", () -> String.join(" ", laidOut(list)).contains("Северный ветер"));
        // Tapping the footer row must not clear the list; the same payee text is checked again
        // afterwards.
        tapFooter(list);
        assertTrue(laidOut(list).toString(), String.join(" ", laidOut(list)).contains("Северный ветер"));
        // The document button starts the export, whose download and completion dialogs
        // exportAndOpen answers.
        click(screen, R.id.operation_button_doc);
        exportAndOpen();
    }

    /**
     * The first card is active, so its lock button shows and it has three transactions. The second
     * is blocked, so its lock button is GONE and the empty text takes the place of its
     * transactions.
     */
    @Test
    public void j32_cardView() throws Exception {
        login();
        openProduct(CARDS, 0);
        View screen = top(CardViewFragment.class).getView();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Мир Классическая", "220000******1234")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_lock).getVisibility());
        RecyclerView ops = screen.findViewById(R.id.card_operations_list);
        // The adapter is null until transactions load, so it is checked before getItemCount is
        // called.
        await("the card's transactions", () -> ops.getAdapter() != null && ops.getAdapter().getItemCount() == 3);
        assertTrue(laidOut(ops).toString(), laidOut(ops).containsAll(List.of("Оплата: Продуктовый магазин «Колосок»", "Пополнение с текущего счёта")));
        openProduct(CARDS, 1);
        View blocked = top(CardViewFragment.class).getView();
        assertTrue(texts(blocked).toString(), texts(blocked).contains("Visa Gold"));
        assertEquals(View.GONE, blocked.findViewById(R.id.card_lock).getVisibility());
        await("the empty text", () -> blocked.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Same flow as the account statement, without the too-long step: set a period, await a known
     * merchant, tap the footer, then export.
     */
    @Test
    public void j33_cardStatement() throws Exception {
        login();
        openProduct(CARDS, 0);
        click(top(CardViewFragment.class).getView(), R.id.card_statement);
        View screen = top(CardStatementFragment.class).getView();
        pickPeriod(screen, 2024, 4, 1, 2024, 4, 31);
        ListView list = screen.findViewById(R.id.list);
        await("card statement", () -> list.getAdapter() != null && String.join(" ", laidOut(list)).contains("Колосок"));
        tapFooter(list);
        assertTrue(laidOut(list).toString(), String.join(" ", laidOut(list)).contains("Колосок"));
        click(screen, R.id.operation_button_doc);
        exportAndOpen();
    }

    /**
     * The copy button must put the card's account number on the clipboard; the masked card number
     * is only checked on screen.
     */
    @Test
    public void j34_cardRequisites() throws Exception {
        login();
        openProduct(CARDS, 0);
        click(top(CardViewFragment.class).getView(), R.id.card_requisites);
        View screen = top(CardRequisitesFragment.class).getView();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("220000******1234", "40817810000000001004")));
        click(screen, R.id.card_requisites_copy);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("40817810000000001004"));
    }

    @Test
    public void j35_blockCardAndSign() throws Exception {
        // SMS permissions are granted on the application before login, so they are in place when
        // the sign activity reads the code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        login();
        openProduct(CARDS, 0);
        click(top(CardViewFragment.class).getView(), R.id.card_lock);
        View screen = top(CardLockFragment.class).getView();
        click(screen, R.id.btn_lock);
        // The first tap with no reason chosen brings a dialog asking for one; it is dismissed, a
        // reason is checked, and the second tap goes on to the confirmation.
        saying("Укажите причину блокировки").dismiss();
        ((RadioButton) screen.findViewById(R.id.radio_lost)).setChecked(true);
        click(screen, R.id.btn_lock);
        click(saying(main.getString(R.string.lock_card_attention_message)).getWindow().getDecorView(), R.id.dialog_positive_button);
        // next returns the activity started from main, which must be the card sign screen.
        Activity sign = next(main);
        assertTrue(sign instanceof CardSignActivity);
        View signRoot = sign.getWindow().getDecorView();
        await("the code field", () -> signRoot.findViewById(R.id.sign_content).getVisibility() == View.VISIBLE);
        // The code comes from AppDriver.smsCode and is typed only after the code field has become
        // visible.
        type(signRoot, R.id.edit_code, smsCode());
        click(signRoot, R.id.btn_proceed);
        // The result dialog is matched either by its owner being the sign activity or by its title
        // text, so either way of showing it is accepted.
        click(shown(d -> d.getOwnerActivity() == sign || texts(d.getWindow().getDecorView()).contains(sign.getString(R.string.title_info)))
                .getWindow().getDecorView(), R.id.dialog_positive_button);
        assertTrue(sign.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the sign
        // activity's result code and intent are handed to main by hand.
        shadowOf(main).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // The status must be the row text just after the card number in the flattened card group:
        // if the number is at index k, the status must be at k + 1.
        await("the card blocked on the main screen", () -> rows(products(), CARDS).indexOf("Заблокирована клиентом") == 1 + rows(products(), CARDS).indexOf("220000******1234"));
    }

    /**
     * Loans are opened from the list by index, here the second loan. Deposits are opened through
     * the activity's MenuClickListener with the first deposit of client 1001 taken straight from
     * the server data.
     */
    @Test
    public void j36_depositAndLoanDetails() throws Exception {
        login();
        openProduct(LOANS, 1);
        List<String> loan = texts(top(LoanViewFragment.class).getView());
        assertTrue(loan.toString(), loan.containsAll(List.of("Автокредит", "КР-1001/23")));
        // Deposits are not on the main screen's list (its adapter drops them): the menu's callback opens one.
        ((MenuClickListener) main).onDepositClick(BankServer.get().clients.get(1001L).deposits.get(0));
        List<String> deposit = texts(top(DepositViewFragment.class).getView());
        assertTrue(deposit.toString(), deposit.containsAll(List.of("Вклад «Надёжный»", "ДВ-1001/23")));
    }

    private void login() throws Exception {
        // Stores the activity so the other helpers can reach its window, fragments and services.
        main = loginToMain(ANNA, ANNA_PASSWORD);
    }

    /** The product list of the main screen once the products have come. */
    private ExpandableListView products() {
        // One-element array, because the lambda handed to await cannot assign a local variable.
        ExpandableListView[] list = new ExpandableListView[1];
        await("products", () -> {
            list[0] = main.getWindow().getDecorView().findViewById(R.id.expandableListView);
            // Waits until the first account child exists, not just the view, so the products have
            // actually loaded.
            return list[0] != null && list[0].getExpandableListAdapter().getChild(ACCOUNTS, 0) != null;
        });
        return list[0];
    }

    /** Opens the group (a tap on its header) and returns the texts of its rows. */
    private List<String> rows(ExpandableListView list, int group) {
        // Expands as a header tap would. The rows are then built straight from the adapter with a
        // null convertView, so their texts do not depend on what is on screen.
        if (!list.isGroupExpanded(group)) list.expandGroup(group);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int c = 0; c < a.getChildrenCount(group); c++) {
            // isLastChild is true only for the final index; with four account rows it is true only
            // at c = 3.
            out.addAll(texts(a.getChildView(group, c, c == a.getChildrenCount(group) - 1, null, list)));
        }
        return out;
    }

    /** Taps the product row. */
    private void openProduct(int group, int child) {
        ExpandableListView list = products();
        if (!list.isGroupExpanded(group)) list.expandGroup(group);
        // The packed child position becomes a flat index that counts every header and expanded row
        // above it. With the account group expanded to four rows, card 0 sits at flat 6: header 0,
        // rows 1-4, card header 5.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        // performItemClick routes through the list to its child-click handling with the flat
        // position and the child's id.
        list.performItemClick(row, flat, list.getExpandableListAdapter().getChildId(group, child));
    }

    /** A tap on the list's last row, the footer holding the export button, beside the button. */
    private static void tapFooter(ListView list) {
        // The footer is assumed to be the last adapter row, so the index is getCount minus one.
        int last = list.getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, list.getItemIdAtPosition(last));
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment on top of MainActivity's container once it is of the class given. */
    private <T extends Fragment> T top(Class<T> cls) {
        Fragment[] f = new Fragment[1];
        // The lookup runs again on each check, and the fragment counts only once its view exists,
        // so callers can use getView at once.
        await(cls.getSimpleName(), () -> cls.isInstance(f[0] = ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.container)) && f[0].getView() != null);
        return cls.cast(f[0]);
    }

    /** Picks the customer in the toolbar's spinner and waits for the products of that customer. */
    private void switchTo(String customer) {
        // Waits for the products first, so the toolbar's customer spinner is there to be used.
        products();
        selectCustomer(main, customer);
        await("products of " + customer, () -> {
            Customer c = App.getBaseComponent().getDataManager().getCurrentCustomer();
            // Checking that the account rows changed, not only the current customer, makes sure
            // the list was reloaded. The expected first account is chosen by whether the name
            // starts with "ИП".
            return customer.equals(c.name) && rows(products(), ACCOUNTS).contains(c.name.startsWith("ИП") ? "Расчётный счёт ИП" : "Текущий счёт");
        });
    }

    /** The dialog showing that matches (progress dialogs come and go meanwhile). */
    private static Dialog shown(Predicate<Dialog> which) {
        Dialog[] d = new Dialog[1];
        // Only the latest dialog is tested, so a matching dialog hidden under a newer one is not
        // found.
        await("a dialog", () -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && which.test(d[0]));
        return d[0];
    }

    /** The dialog showing whose texts hold the text given. */
    private static Dialog saying(String text) {
        // Texts are joined with spaces, so a phrase split across adjacent text views can still
        // match.
        return shown(d -> String.join(" ", texts(d.getWindow().getDecorView())).contains(text));
    }

    /** Answers the download question, waits for the file the bank's file server gives and opens it. */
    private void exportAndOpen() throws Exception {
        // Confirms the download prompt, waits for the completion dialog, then follows the activity
        // started after it is confirmed.
        click(saying(main.getString(R.string.msg_document_download_info)).getWindow().getDecorView(), R.id.dialog_positive_button);
        Dialog done = saying(main.getString(R.string.msg_document_download_complete));
        click(done.getWindow().getDecorView(), R.id.dialog_positive_button);
        Intent open = shadowOf(main).getNextStartedActivity();
        // the account statement offers a chooser, the card statement opens a viewer
        Intent view = Intent.ACTION_CHOOSER.equals(open.getAction()) ? open.getParcelableExtra(Intent.EXTRA_INTENT) : open;
        assertTrue(String.valueOf(view), view != null && view.getData() != null);
        try (java.io.InputStream in = main.getContentResolver().openInputStream(view.getData())) {
            // read returns -1 at end of stream, so one byte read shows the exported file is not
            // empty.
            assertTrue(in.read() >= 0);
        }
    }

    /** Sets the period in the screen's date picker through the date dialogs, then OK. */
    private static void pickPeriod(View screen, int y1, int m1, int d1, int y2, int m2, int d2) {
        pickDate(screen, R.id.date_picker_start, y1, m1, d1);
        pickDate(screen, R.id.date_picker_end, y2, m2, d2);
        click(screen, R.id.date_picker_button_ok);
    }

    private static void pickDate(View screen, int field, int y, int m, int d) {
        // The latest dialog is noted before the click, so the start picker still showing is not
        // taken as the end picker.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) shown(w -> w instanceof DatePickerDialog && w != before);
        picker.updateDate(y, m, d);
        // Pressing the positive button is what hands the date to the screen's listener; updateDate
        // alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog reports the date by a message
    }

    /**
     * Depth-first search that tests the root first and returns null when no view of the class is
     * found.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The texts of a list's rows after a layout pass. */
    private static List<String> laidOut(ViewGroup list) {
        // Exact 1080 by 4000 pixel specs give the list a fixed size, so rows that fall outside
        // 4000 pixels may not be created and their texts would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }
}
