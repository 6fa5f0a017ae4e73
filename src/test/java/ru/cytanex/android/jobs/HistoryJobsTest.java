/*
 * Runs the operations history screens end to end under Robolectric. Each test resets the bank
 * server and logs in through AppDriver. It then creates documents by calling the bank's API
 * directly, in the logged-in app's own session, drives the drawer, tabs, rows and dialogs, and
 * checks both the screen texts and the documents' states on BankServer. The API helpers need the
 * session that loginToMain opened, so they run only after it. sign reads the code the bank logged
 * for the SMS, so preSignDocument must come before it. Every screen helper polls with await,
 * because lists, views and dialogs fill in after background work ends.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppDriver.*;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.ui.fragments.history.OperationsHistoryFragment;
import ru.cytanex.android.ui.fragments.history.signing.OperationSigningListFragment;
import ru.cytanex.android.ui.fragments.revoke.RevokeFragment;
import ru.cytanex.api.BankServer;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Nds;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;

/** J40, J42, J43: operations history, an operation's view, revoke and batch signing. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    /**
     * RUB and RUB2 are the payer and payee of the own-accounts transfers. COMPANY is the payee of
     * the repeated payment orders and must appear in their forms.
     */
    private static final String RUB = "40817810000000001001", RUB2 = "40817810000000001004", COMPANY = "40702810900000000123";
    /**
     * Set by each test from loginToMain; the screen helpers find the drawer, fragments and dialogs
     * through it.
     */
    private Activity main;

    @Before
    public void setUp() {
        // Runs before each test, so documents made in one test never add rows to another test's
        // history or change its counts.
        BankServer.reset();
        // the user has let the app read the SMS codes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
    }

    @Test
    public void j40_historyTabsAndOperationView() throws Exception {
        // Makes three operations in distinct states, one per filter tab: tab 1 holds the unsigned
        // transfer, tab 2 the signed one, tab 3 the incoming payment, and tab 0 all three.
        main = loginToMain("anna", "Anna2024!");
        transfer(100, "Оплачено", true);
        String toSign = transfer(200, "На подпись", false);
        incoming(300, "Входящий");
        openHistory();
        assertEquals(3, rows(0).size());
        selectTab(1);
        assertTrue(rows(1).toString(), rows(1).size() == 1 && rows(1).get(0).contains("На подпись"));
        selectTab(3);
        assertTrue(rows(3).toString(), rows(3).size() == 1 && rows(3).get(0).contains("Входящий"));
        selectTab(2);
        assertTrue(rows(2).toString(), rows(2).size() == 1 && rows(2).get(0).contains("Оплачено"));

        // the paid one: download its document (into the device's Downloads) and open it, then repeat it: a new own-accounts transfer
        View view = openRow(2, 0);
        click(view, R.id.operation_button_doc);
        // The download asks first and reports when done. Passing ask to the second wait keeps it
        // from returning the still-listed first dialog.
        Dialog ask = messageDialog(null);
        click(ask.getWindow().getDecorView(), R.id.dialog_positive_button);
        Dialog done = messageDialog(ask);
        assertTrue(texts(done.getWindow().getDecorView()).toString(), texts(done.getWindow().getDecorView()).contains(main.getString(R.string.msg_document_download_complete)));
        click(done.getWindow().getDecorView(), R.id.dialog_positive_button);
        // Confirming the finished download starts a viewer intent. Its type and the first four
        // bytes, read through the content resolver, show that the file is a PDF.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        byte[] head = new byte[4];
        try (InputStream in = main.getContentResolver().openInputStream(open.getData())) {
            assertEquals(4, in.read(head));
        }
        // ISO_8859_1 maps each byte to one char, so the four header bytes compare directly with
        // "%PDF".
        assertEquals("%PDF", new String(head, StandardCharsets.ISO_8859_1));
        click(view, R.id.operation_button_repeat);
        // Repeating an own-accounts transfer opens the self-transfer form rather than the payment
        // form.
        await("the repeated form", () -> top() instanceof TSelfTransferFragment);

        // the one to sign: delete it
        openHistory();
        selectTab(1);
        view = openRow(1, 0);
        click(view, R.id.operation_button_delete);
        // done is still in the shown list, so it is passed to keep the wait from returning it.
        Dialog del = messageDialog(done);
        click(del.getWindow().getDecorView(), R.id.dialog_positive_button);
        await("the history again", () -> top() instanceof OperationsHistoryFragment);
        // document gives null once the deletion has reached the bank.
        assertNull(BankServer.get().document(BankServer.get().clients.get(1001L), toSign));
    }

    @Test
    public void j40_repeatPaymentOrders() throws Exception {
        main = loginToMain("anna", "Anna2024!");
        // two signed payments to a company at this bank: one with VAT 20% as the app's form sends it, one without VAT
        Payment vat = new Payment();
        vat.nds = new Nds();
        vat.nds.calcKind = "1";
        vat.nds.body = "20.00";
        // the form: the VAT chosen as in the operation, the purpose (with the bank's VAT phrase for VAT 20%)
        String[][] cases = {{create(vat, 1200, "Оплата по счёту № 7", RUB, COMPANY), "НДС 20.00%", "Оплата по счёту № 7. В т.ч. НДС 20% - 200.00 руб."},
                {create(new Payment(), 700, "Членский взнос", RUB, COMPANY), "Не указывать НДС", "Членский взнос"}};
        for (String[] c : cases) {
            Payment p = BankServer.get().document(BankServer.get().clients.get(1001L), c[0]);
            openHistory();
            int row = 0;
            while (!rows(0).get(row).contains("№ " + p.number)) row++;
            click(openRow(0, row), R.id.operation_button_repeat);
            List<String> want = Arrays.asList(COMPANY, c[1], c[2]);
            // The form's fields fill in after it opens, so the test polls until all three texts
            // are there.
            await("the repeated payment form with " + want, () -> top() instanceof TInternalTransferFragment
                    && top().getView() != null && texts(top().getView()).containsAll(want));
        }
    }

    @Test
    public void j40_cancelAStandingOrder() throws Exception {
        main = loginToMain("anna", "Anna2024!");
        Payment p = new Payment();
        // A standing payment scheduled in the future; the operation's view offers to cancel it.
        p.standingPayment = true;
        p.scheduleDate = "2030-01-15";
        String id = create(p, 500, "Накопления", "40817810000000001001", "40817810000000001004");
        openHistory();
        View view = openRow(0, 0);
        click(view, R.id.operation_button_cancel_standing);
        Dialog ask = messageDialog(null);
        click(ask.getWindow().getDecorView(), R.id.dialog_positive_button);
        await("the history again", () -> top() instanceof OperationsHistoryFragment);
        // After cancelling, the document stays at the bank with state "cancelled" rather than
        // being removed.
        assertEquals("cancelled", BankServer.get().document(BankServer.get().clients.get(1001L), id).state);
    }

    @Test
    public void j42_revokeAPayment() throws Exception {
        main = loginToMain("anna", "Anna2024!");
        openHistory();
        // the bank's draft № 102 is from May 2024: widen the period from its start
        View picker = history().getView().findViewById(R.id.operations_date);
        // tap is used rather than click, because ButterKnife would drop the second click without a
        // looper run in between.
        tap(picker, R.id.date_picker_fold);
        tap(picker, R.id.date_picker_start);
        DatePickerDialog date = (DatePickerDialog) dialog(null);
        // DatePickerDialog months count from zero, so (2024, 4, 1) is 1 May 2024.
        date.updateDate(2024, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's own OK button is clicked only after the date dialog has closed.
        await("the date set", () -> !date.isShowing());
        click(picker, R.id.date_picker_button_ok);
        await("the old documents", () -> rows(0).toString().contains("№ 102"));
        int row = 0;
        while (!rows(0).get(row).contains("№ 102")) row++;
        View view = openRow(0, row);
        click(view, R.id.operation_button_revoking);
        await("the revoke form", () -> top() instanceof RevokeFragment && top().getView() != null);
        click(top().getView(), R.id.template_btn_proceed);
        Activity sign = next(main);
        View signRoot = sign.getWindow().getDecorView();
        String code = askedCode(signRoot, 1);
        // Types a code that always differs from the one sent: "111111" if the sent code is
        // "000000", else "000000". This brings up the wrong-code message.
        type(signRoot, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(signRoot, R.id.btn_proceed);
        Dialog wrong = messageDialog(null);
        assertTrue(texts(wrong.getWindow().getDecorView()).toString(), texts(wrong.getWindow().getDecorView()).contains("Неверный код подтверждения"));
        click(wrong.getWindow().getDecorView(), R.id.dialog_positive_button);
        // After the wrong code the screen asks for code #2 with a new SMS. Waiting for that hint
        // makes smsCode read the newer SMS and not the first.
        type(signRoot, R.id.edit_code, askedCode(signRoot, 2));
        click(signRoot, R.id.btn_proceed);
        Dialog done = messageDialog(wrong);
        assertTrue(texts(done.getWindow().getDecorView()).toString(), texts(done.getWindow().getDecorView()).contains(main.getString(R.string.msg_payment_revoke_complete)));
        // The revoke is checked on the bank's document with id "3" of customer 1001.
        assertEquals("revoked", BankServer.get().document(BankServer.get().clients.get(1001L), "3").state);
    }

    @Test
    public void j43_signTwoDocumentsAtOnce() throws Exception {
        main = loginToMain("anna", "Anna2024!");
        // Both transfers are left unsigned, so they are the only two rows of tab 1.
        String a = transfer(150, "Первый", false), b = transfer(250, "Второй", false);
        openHistory();
        selectTab(1);
        assertEquals(2, rows(1).size());
        View page = history().getChildFragmentManager().findFragmentByTag("f1").getView();
        click(page, R.id.sign_all);
        // After "sign all", the button shows the count of selected documents, here 2.
        assertEquals(main.getString(R.string.operation_history_sign_count, 2), ((TextView) page.findViewById(R.id.btn_sign)).getText().toString());
        click(page, R.id.btn_sign);
        // the list asks the bank which of them can be signed; "sign" before its answer finds none
        await("the signing list", () -> top() instanceof OperationSigningListFragment && top().getView() != null
                && ((RecyclerView) top().getView().findViewById(R.id.list)).getAdapter().getItemCount() == 2);
        click(top().getView(), R.id.btn_proceed);
        Activity sign = next(main);
        View signRoot = sign.getWindow().getDecorView();
        type(signRoot, R.id.edit_code, askedCode(signRoot, 1));
        click(signRoot, R.id.btn_proceed);
        Dialog done = messageDialog(null);
        assertTrue(texts(done.getWindow().getDecorView()).toString(), texts(done.getWindow().getDecorView()).contains(main.getString(R.string.msg_payment_complete)));
        BankServer.Client c = BankServer.get().clients.get(1001L);
        // One code signs both documents, and each of them becomes "executed".
        assertEquals("executed", BankServer.get().document(c, a).state);
        assertEquals("executed", BankServer.get().document(c, b).state);
    }

    // ---- the bank: operations made through its API, as the logged-in app's session

    private static IsFrontApi api() {
        return App.getBaseComponent().getIsFrontApi();
    }

    /**
     * Builds an RUB to RUB2 transfer, blocks for the first answer and takes the new payment's id.
     * If asked, it also signs it.
     */
    private static String transfer(double amount, String purpose, boolean sign) {
        String id = api().createAccountTransfer(new CreateAccountTransferRequest.Builder().setAmount(amount).setCurrency("RUB")
                .setPurpose(purpose).setPayer(new Account(RUB)).setPayee(new Account(RUB2)).build()).toBlocking().first().payment.id;
        if (sign) sign(id);
        return id;
    }

    private static void sign(String id) {
        // preSignDocument makes the bank send the SMS that smsCode then reads. Reversing the order
        // would pick up an older code or none.
        api().preSignDocument(id, "payment", "sms").toBlocking().first();
        SignDocumentRequest r = new SignDocumentRequest();
        r.document = new Document(id, "payment");
        r.signature = new Signature("sms", smsCode());
        api().signDocument(r).toBlocking().first();
    }

    /** A payment from the login's other customer (1002) to Anna's account. */
    private static void incoming(double amount, String purpose) {
        // Switches the session to customer 1002 for one payment, then back to 1001. Without
        // switching back, every later API call and screen would act as 1002.
        api().setCurrentCustomer(1002, false).toBlocking().first();
        create(new Payment(), amount, purpose, "40802810000000002001", RUB);
        api().setCurrentCustomer(1001, false).toBlocking().first();
    }

    /** A signed payment of the session's customer to an account of this bank. */
    private static String create(Payment p, double amount, String purpose, String from, String to) {
        p.amount = amount;
        p.purpose = purpose;
        p.payer = new Payer(new Account(from));
        p.payee = new Payee();
        p.payee.name = "Смирнова Анна Викторовна";
        p.payee.account = new Account(to);
        p.payee.account.bank = new Bank();
        p.payee.account.bank.bic = "044525999";
        CreatePaymentRequest r = new CreatePaymentRequest();
        r.payment = p;
        String id = api().createPayment(r).toBlocking().first().payment.id;
        // create always signs, so each document it makes is signed.
        sign(id);
        return id;
    }

    // ---- the screens

    private View root() {
        return main.getWindow().getDecorView();
    }

    private void openHistory() {
        ListView drawer = main.findViewById(R.id.drawer_list);
        ListAdapter a = drawer.getAdapter();
        int i = 0;
        while (a.getItemId(i) != 10) i++;
        drawer.performItemClick(null, i, 10);
        await("the history", () -> history() != null && history().getView() != null);
    }

    private OperationsHistoryFragment history() {
        // Returns null until the history has been opened; the helpers below call it with that in
        // mind.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof OperationsHistoryFragment) return (OperationsHistoryFragment) f;
        return null;
    }

    private void selectTab(int i) {
        TabLayout tabs = history().getView().findViewById(R.id.tabs);
        // Selecting a tab shows its page; rows() then waits for that page to load.
        tabs.getTabAt(i).select();
    }

    /** Clicks and lets the main looper run (ButterKnife drops a second click until then). */
    private static void tap(View root, int id) {
        click(root, id);
        await("the click", () -> true);
    }

    /**
     * Waits until the sign screen asks for the code of that number (its hint, set when the bank's answer with
     * the signing context has arrived; the SMS goes out before that answer), and returns the code the bank sent.
     */
    private static String askedCode(View signRoot, int number) {
        TextView field = signRoot.findViewById(R.id.edit_code);
        // The hint ends with " #" and the number, so code #1 and code #2 can be told apart while
        // waiting.
        await("the screen asking for code #" + number, () -> String.valueOf(field.getHint()).endsWith(" #" + number));
        return smsCode();
    }

    /**
     * Waits for a showing message dialog (one with a positive button) other than the one given, the newest
     * first (a progress dialog shown after it may be the latest one).
     */
    private static Dialog messageDialog(Dialog previous) {
        Dialog[] d = new Dialog[1];
        await("a message dialog", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans newest first and skips dialogs without a positive button, such as a progress
            // dialog shown after the message.
            for (int i = shown.size() - 1; i >= 0; i--) {
                d[0] = shown.get(i);
                if (d[0] != previous && d[0].isShowing() && d[0].findViewById(R.id.dialog_positive_button) != null) return true;
            }
            return false;
        });
        return d[0];
    }

    private Fragment top() {
        List<Fragment> all = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
        // Takes the fragment added last as the screen on top; with no fragments it returns null,
        // and the instanceof checks then fail.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Taps the row of the tab and returns the operation's view once it has loaded. */
    private View openRow(int tab, int row) {
        // rows() waits for the page to load and lays out its list. Before that,
        // findViewHolderForAdapterPosition has no holder to return.
        rows(tab);
        RecyclerView rv = history().getChildFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(R.id.list);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        View[] v = new View[1];
        await("the operation's view", () -> top() instanceof OperationViewFragment && top().getView() != null
                && (v[0] = top().getView()).findViewById(R.id.operation_scroll_container).getVisibility() == View.VISIBLE);
        return v[0];
    }

    /** The rows of the tab's page once it has loaded: number, amount and status of each. */
    private List<String> rows(int tab) {
        RecyclerView[] rv = new RecyclerView[1];
        await("tab " + tab, () -> {
            Fragment page = history().getChildFragmentManager().findFragmentByTag("f" + tab);
            if (page == null || page.getView() == null) return false;
            rv[0] = page.getView().findViewById(R.id.list);
            View empty = page.getView().findViewById(R.id.empty);
            // A page counts as loaded when its list has items, or when the empty view shows for a
            // tab with none.
            return rv[0].getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE;
        });
        // A RecyclerView binds holders only after measure and layout. Sizing it to 1080 by 1920
        // gives holders to the rows that fit in that height.
        rv[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv[0].layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv[0].getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv[0].findViewHolderForAdapterPosition(i);
            // Each row becomes its visible texts joined by " | ", so callers can test it with
            // contains.
            out.add(String.join(" | ", texts(h.itemView)));
        }
        return out;
    }
}
