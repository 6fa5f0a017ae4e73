/*
 * Drives the banking app through Robolectric from a logged-in main screen against an in-process
 * BankServer, then checks both the screens and the server's data: balances, templates and document
 * states. Each test reaches its screen through a few helpers. menu opens a drawer section, pick
 * and template open a row, field, edit and select fill the form, and press clicks on the fragment
 * that top returns. sign and signWith finish a payment on the separate sign activity. Dialogs are
 * found in Robolectric's shown-dialog list, above dialogsBefore and past the last one already
 * handled, and setUp resets the bank before each login.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cytanex.android.AppDriver.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.views.TAbstractView;
import ru.cytanex.api.BankServer;

/** Payments, templates and signing: J37, J38, J39, J41, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsJobsTest {
    /**
     * The activity reached after login; the fragment container, the drawer and every started
     * activity are looked up through it.
     */
    private Activity main;
    /**
     * main's decor view: it holds the drawer and is what top falls back to when the container has
     * no fragment view.
     */
    private View root;
    /** Dialogs shown before this test's app started (they belong to earlier tests). */
    private int dialogsBefore;

    @Before
    public void setUp() throws Exception {
        // Restores the bank's data, so the balances, templates and documents asserted below start
        // from the same values in every test.
        BankServer.reset();
        // Taken before login, so any dialog the login itself raises counts as this test's and
        // message can still reach it.
        dialogsBefore = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        // The SMS permissions are granted on the application's shadow before the app starts, so it
        // runs with them already held.
        app.grantPermissions(android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS);
        main = loginToMain("anna", "Anna2024!");
        root = main.getWindow().getDecorView();
    }

    @Test
    public void j37_transferBetweenOwnAccounts() throws Exception {
        // Section 7 of the drawer holds the payment forms; pick selects the row by its item id 1,
        // not by its position.
        menu(7);
        pick(R.id.list, 1);
        TAbstractView amount = field("amount");
        select("payer.account", "40817810000000001001");
        select("payee.account", "1234");
        // A zero amount must be refused on proceed with error_amount on the amount box;
        // getError().toString() throws if no error was set, failing the test there.
        type(amount, R.id.edit_text, "0");
        press(R.id.template_btn_proceed);
        assertEquals(main.getString(R.string.error_amount), ((EditText) amount.findViewById(R.id.edit_text)).getError().toString());

        type(amount, R.id.edit_text, "1500");
        press(R.id.template_btn_proceed);
        // The first proceed only reaches confirmation, recognised by the proceed button now
        // reading button_payment; sign presses it again to open the sign screen.
        await("confirmation", () -> ((TextView) top().findViewById(R.id.template_btn_proceed)).getText().toString().equals(main.getString(R.string.button_payment)));
        sign();
        // Worked numbers: after reset, the expected payer balances in this class fit one starting
        // balance of 152340.55. Minus 1500 gives 150840.55 here, minus 2500 gives 149840.55, minus
        // 800 gives 151540.55 and minus 1200 gives 151140.55.
        assertEquals(150840.55, account("40817810000000001001").availableBalance, 0.001);
        assertEquals(37100.0, account("40817810000000001004").availableBalance, 0.001);
        await("the transfer in the history", () -> texts(top()).toString().contains(main.getString(R.string.transfer_between_accounts_purpose)));
    }

    @Test
    public void j37_paymentToAnotherBank() throws Exception {
        menu(7);
        pick(R.id.list, 3);
        select("payer.account", "40817810000000001001");
        edit("name", "ООО «Ромашка»");
        edit("kpp", "770201001");
        edit("payee", "4070281010000000011");
        edit("bik", "044525111");
        TAbstractView bik = field("bik");
        // After the BIC is typed, the field shows the matching bank in its name view; the test
        // waits for that before filling the rest.
        await("the bank by its BIC", () -> ((TextView) bik.findViewById(R.id.name)).getText().toString().contains("Пример-Банк"));
        edit("amount", "2500");
        edit("purpose", "Оплата по счёту № 7");
        press(R.id.template_btn_proceed);
        // Every field but inn is filled, so proceed stops on inn with error_empty; String.valueOf
        // turns a missing error into "null", so a miss fails the assert instead of throwing.
        assertEquals(main.getString(R.string.error_empty), String.valueOf(((EditText) field("inn").findViewById(R.id.edit_text)).getError()));

        edit("inn", "7702000002");
        press(R.id.template_btn_proceed);
        // The 19-digit payee account gets past the form, but the bank refuses it in a message
        // dialog, which is dismissed before the next try.
        Dialog refused = message(null);
        assertEquals("Неверный счёт получателя", String.join(" ", texts(refused.findViewById(R.id.dialog_message))));
        refused.dismiss();

        // With the 20-digit account the same form reaches confirmation and is signed for 2500.
        edit("payee", "40702810100000000111");
        press(R.id.template_btn_proceed);
        await("confirmation", () -> ((TextView) top().findViewById(R.id.template_btn_proceed)).getText().toString().equals(main.getString(R.string.button_payment)));
        sign();
        assertEquals(149840.55, account("40817810000000001001").availableBalance, 0.001);
        await("the payment in the history", () -> texts(top()).toString().contains("Оплата по счёту № 7"));
    }

    @Test
    public void j38_myTemplates() throws Exception {
        // save: an own transfer as a template (an empty name is refused)
        menu(7);
        pick(R.id.list, 1);
        select("payer.account", "40817810000000001001");
        select("payee.account", "1234");
        edit("amount", "700");
        // Two presses with no name typed; after them, the template_name field must show
        // error_empty.
        press(R.id.create_template_btn);
        press(R.id.create_template_btn);
        assertEquals(main.getString(R.string.error_empty), String.valueOf(((EditText) field("template_name").findViewById(R.id.edit_text)).getError()));
        edit("template_name", "На карту");
        press(R.id.create_template_btn);
        okTemplateList();
        // The new template sits at index 1 of the client's list, behind the one the bank data
        // already held, which okTemplateList uses as its marker.
        assertEquals("На карту", BankServer.get().clients.get(1001L).templates.get(1).name);

        // edit: the saved template gets a new amount and name
        template("На карту");
        // An existing template opens in edit mode, where create_template_btn reads
        // button_save_template.
        assertEquals(main.getString(R.string.button_save_template), ((TextView) top().findViewById(R.id.create_template_btn)).getText().toString());
        edit("amount", "800");
        edit("template_name", "На карту Мир");
        press(R.id.create_template_btn);
        okTemplateList();
        // Still two templates after saving: the edit replaced template 1 rather than adding one,
        // and its amount is now 800.
        assertEquals(2, BankServer.get().clients.get(1001L).templates.size());
        assertEquals(800.0, BankServer.get().clients.get(1001L).templates.get(1).payment.amount, 0.001);

        // repeat: a payment from the template, signed
        template("На карту Мир");
        press(R.id.template_btn_proceed);
        await("confirmation", () -> ((TextView) top().findViewById(R.id.template_btn_proceed)).getText().toString().equals(main.getString(R.string.button_payment)));
        sign();
        assertEquals(151540.55, account("40817810000000001001").availableBalance, 0.001);

        // delete
        menu(1);
        // menu(1) first returns to the templates list, since the screen still shows the history
        // after the payment.
        template("На карту Мир");
        press(R.id.delete_template_btn);
        okTemplateList();
        assertEquals(1, BankServer.get().clients.get(1001L).templates.size());
        assertTrue(!texts(top()).contains("На карту Мир"));
    }

    @Test
    public void j39_signDocumentWithSmsCode() throws Exception {
        // a document created earlier and left unsigned: an own transfer of 1 200
        menu(7);
        pick(R.id.list, 1);
        select("payer.account", "40817810000000001001");
        select("payee.account", "1234");
        edit("amount", "1200");
        press(R.id.template_btn_proceed);
        await("confirmation", () -> ((TextView) top().findViewById(R.id.template_btn_proceed)).getText().toString().equals(main.getString(R.string.button_payment)));
        // The unsigned draft is the client's newest document; the object is kept so its state can
        // be read after each sign attempt.
        ru.cytanex.api.model.Payment draft = BankServer.get().clients.get(1001L).documents.get(BankServer.get().clients.get(1001L).documents.size() - 1);

        // signed later from the operations history
        menu(10);
        clickText(main.getString(R.string.transfer_between_accounts_purpose));
        await("the operation", () -> top().findViewById(R.id.operation_button_repeat) != null
                && top().findViewById(R.id.operation_button_repeat).getVisibility() == View.VISIBLE);
        // Drains earlier starts, so next(main) returns the sign activity that the repeat button
        // opens.
        started();
        press(R.id.operation_button_repeat);
        Activity sign = next(main);
        View s = sign.getWindow().getDecorView();
        await("the code prompt", () -> s.findViewById(R.id.sign_content).getVisibility() == View.VISIBLE);
        String first = smsCode();
        // Types a code sure to differ from the one sent: "111111" when the sent code is "000000",
        // "000000" otherwise.
        type(s, R.id.edit_code, first.equals("000000") ? "111111" : "000000");
        click(s, R.id.btn_proceed);
        Dialog refused = message(null);
        assertEquals("Неверный код подтверждения", String.join(" ", texts(refused.findViewById(R.id.dialog_message))));
        click(refused.getWindow().getDecorView(), R.id.dialog_positive_button);
        // A wrong code leaves the sign screen open and the draft still "editable".
        assertTrue(!sign.isFinishing());
        assertEquals("editable", draft.state);
        // Waits for the SMS log to pass two entries, taken as the new code having been sent,
        // before signWith enters the latest code.
        await("a new code", () -> ShadowLog.getLogsForTag("SMS").size() > 2);
        // Passing the refusal dialog makes message look only at dialogs shown after it, so the
        // refusal is not taken for the done message.
        signWith(sign, refused);
        assertEquals("executed", draft.state);
        assertEquals(151140.55, account("40817810000000001001").availableBalance, 0.001);
    }

    @Test
    public void j41_confirmHeldOperation() throws Exception {
        menu(10);
        // Moves the history's start date back so the held operation is in the list; the month
        // counts from 0.
        period(2024, 4, 1);
        clickText("Оплата по договору займа № 3");
        await("the confirm button", () -> top().findViewById(R.id.operation_button_confirm) != null
                && top().findViewById(R.id.operation_button_confirm).getVisibility() == View.VISIBLE);
        started();
        press(R.id.operation_button_confirm);
        Activity confirm = next(main);
        View s = confirm.getWindow().getDecorView();
        await("the code prompt", () -> s.findViewById(R.id.sign_content).getVisibility() == View.VISIBLE);
        // The screen opened by confirm uses the sign layout but describes itself with
        // sign_confirm_acknowledge; an SMS code confirms it.
        assertEquals(main.getString(R.string.sign_confirm_acknowledge), ((TextView) s.findViewById(R.id.sign_desc)).getText().toString());
        type(s, R.id.edit_code, smsCode());
        click(s, R.id.btn_proceed);
        await("the confirm screen closes", confirm::isFinishing);
        assertTrue(BankServer.get().document(BankServer.get().clients.get(1001L), "5").acknowledgeByCustomer);
        // receiveResult passes the confirm screen's result code and intent to main's
        // onActivityResult. main then returns to the history list, recognised by "Все" and no
        // confirm button.
        shadowOf(main).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        await("the history", () -> top().findViewById(R.id.operation_button_confirm) == null && texts(top()).contains("Все"));
    }

    // ---------------------------------------------------------------- helpers

    /** Sets the history period to start at the date (month from 0), through the period picker. */
    private void period(int year, int month, int day) {
        // The period control is found by its visible text, so the wait and the click both rely on
        // "Период" showing on the history screen.
        await("the period picker", () -> findText(top(), "Период") != null);
        clickText("Период");
        await("the period's dates", () -> top().findViewById(R.id.date_picker_start).isShown());
        press(R.id.date_picker_start);
        // The latest shown dialog is taken as the date picker that the start button opened;
        // updateDate counts months from 0.
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the date dialog to close before the OK press applies the period.
        await("the date", () -> !d.isShowing());
        press(R.id.date_picker_button_ok);
    }

    /** Forgets what MainActivity started so far (the notification permission request), so next() sees the next screen. */
    private void started() {
        // getNextStartedActivity removes and returns the oldest recorded start, and null once none
        // are left, so the empty loop clears the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** Clicks the clickable view that holds the text, on the top screen. */
    private void clickText(String text) {
        // One-element arrays let the await lambdas hand back the view they found, since a lambda
        // can only capture effectively final locals.
        TextView[] t = new TextView[1];
        await(text, () -> (t[0] = findText(top(), text)) != null);
        View v = t[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first, parent before children; a view that is not VISIBLE hides its whole subtree, and
     * the first TextView whose text contains the string, not equals it, wins.
     */
    private static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Confirms the "done" message after a template was saved or deleted; the templates list follows. */
    private Dialog lastDone;

    /**
     * lastDone keeps the previous call's done dialog, so each call waits for a newer one instead
     * of finding the dialog it already closed. "Оплата обучения" is the template from the bank's
     * data, so its text marks the list as back.
     */
    private void okTemplateList() {
        Dialog done = lastDone = message(lastDone);
        click(done.getWindow().getDecorView(), R.id.dialog_positive_button);
        await("the templates list", () -> texts(top()).contains("Оплата обучения"));
    }

    /** Opens the template of that name from the visible templates list. */
    private void template(String name) {
        // If the name is not on screen, the templates section is opened first.
        if (!texts(top()).contains(name)) menu(1);
        ListView[] list = new ListView[1];
        await("the template " + name, () -> (list[0] = top().findViewById(R.id.list)) != null && list[0].getAdapter() != null && texts(top()).contains(name));
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            // Rows are built from the adapter with getView and matched by text; the click passes a
            // second, freshly built view of the same row.
            if (texts(list[0].getAdapter().getView(i, null, list[0])).contains(name)) {
                list[0].performItemClick(list[0].getAdapter().getView(i, null, list[0]), i, list[0].getAdapter().getItemId(i));
                // Returns only once the template's form shows its amount field, so callers can
                // fill it straight away.
                field("amount");
                return;
            }
        }
        throw new AssertionError("no template " + name);
    }

    /** The view of the fragment on top of MainActivity's container. */
    private View top() {
        // Falls back to the decor view when the container has no fragment or the fragment has no
        // view yet.
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
        return f == null || f.getView() == null ? root : f.getView();
    }

    /** Clicks the button of the top screen; the caller waits for what the click brings. */
    private void press(int id) {
        click(top(), id);
    }

    /** Types into the form field's text box. */
    private void edit(String name, String text) {
        type(field(name), R.id.edit_text, text);
    }

    /** Presses the button that opens the sign screen, enters the code the bank sent, and returns with its result. */
    private void sign() throws Exception {
        started();
        // This is the second proceed press, from confirmation, and it opens the sign activity.
        press(R.id.template_btn_proceed);
        Activity sign = next(main);
        View s = sign.getWindow().getDecorView();
        await("the code prompt", () -> s.findViewById(R.id.sign_content).getVisibility() == View.VISIBLE);
        signWith(sign, null);
    }

    /** Enters the last code the bank sent on the sign screen, confirms the "done" message and returns to MainActivity. */
    private void signWith(Activity sign, Dialog previous) {
        View s = sign.getWindow().getDecorView();
        type(s, R.id.edit_code, smsCode());
        click(s, R.id.btn_proceed);
        // Passing previous keeps an older dialog, such as a refusal, from being taken as the done
        // message.
        Dialog done = message(previous);
        assertEquals(main.getString(R.string.msg_payment_complete), String.join(" ", texts(done.findViewById(R.id.dialog_message))));
        click(done.getWindow().getDecorView(), R.id.dialog_positive_button);
        await("the sign screen closes", sign::isFinishing);
        // As in j41, the sign screen's result is passed to main by hand through receiveResult.
        shadowOf(main).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    }

    /** Waits for a message dialog (one with a message, not a progress dialog) other than the previous one. */
    private Dialog message(Dialog previous) {
        Dialog[] d = new Dialog[1];
        await("a message dialog", () -> {
            java.util.List<Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            // Walks from newest to oldest, never below dialogsBefore and stopping just before
            // previous. Only dialogs shown after previous are looked at, or all of this test's
            // when previous is null.
            for (int i = shown.size() - 1; i >= dialogsBefore && shown.get(i) != previous; i--) {
                // Qualifies only a showing dialog with a dialog_message view, which leaves out
                // progress dialogs; the assignment inside the check always yields true once a
                // dialog is picked.
                if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.dialog_message) != null) return (d[0] = shown.get(i)) != null;
            }
            return false;
        });
        return d[0];
    }

    private static ru.cytanex.api.model.Account account(String number) {
        // Searches every client, since the number alone does not say whose account it is; an
        // unknown number fails the test.
        for (BankServer.Client c : BankServer.get().clients.values()) {
            ru.cytanex.api.model.Account a = BankServer.get().account(c, number);
            if (a != null) return a;
        }
        throw new AssertionError("no account " + number);
    }

    /** Chooses the drawer item of the section. */
    private void menu(int section) {
        ListView drawer = root.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Matches by adapter item id, which is the section number, not by position.
            if (drawer.getAdapter().getItemId(i) == section) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, section);
                // The condition is true at once, so nothing specific is waited for here; the
                // helpers called next wait for the section's own views.
                await("section " + section, () -> true);
                return;
            }
        }
        throw new AssertionError("no drawer item " + section);
    }

    /** Clicks the row with that id in the visible list. */
    private void pick(int listId, long id) {
        ListView[] list = new ListView[1];
        // Waits for a list with an adapter; the row is found by item id, and the click carries
        // that id.
        await("the list", () -> (list[0] = top().findViewById(listId)) != null && list[0].getAdapter() != null);
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            if (list[0].getAdapter().getItemId(i) == id) {
                list[0].performItemClick(list[0].getAdapter().getView(i, null, list[0]), i, id);
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** The form's view of the field (waits for the form to arrive). */
    private TAbstractView field(String name) {
        TAbstractView[] v = new TAbstractView[1];
        await("field " + name, () -> (v[0] = find(top(), name)) != null);
        return v[0];
    }

    private static TAbstractView find(View v, String name) {
        // Only a TAbstractView bound to a field with exactly that name matches; unlike findText,
        // visibility is not checked.
        if (v instanceof TAbstractView && ((TAbstractView) v).getField() != null && name.equals(((TAbstractView) v).getField().name)) return (TAbstractView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TAbstractView f = find(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Selects the spinner row whose text contains the given text. */
    private void select(String name, String text) {
        Spinner s = field(name).findViewById(R.id.spinner);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            View row = s.getAdapter().getView(i, null, s);
            // Matches each spinner row's joined texts by substring, so a part of a number is
            // enough; the first matching row wins.
            if (String.join(" ", texts(row)).contains(text)) {
                s.setSelection(i);
                // An always-true condition, as in menu: nothing specific is awaited after the
                // selection.
                await("selection", () -> true);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + name);
    }
}
