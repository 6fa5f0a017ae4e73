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

import ru.cytanex.android.R;
import ru.cytanex.android.templates.views.TAbstractView;
import ru.cytanex.api.BankServer;

/** Payments, templates and signing (issue 9): J37, J38, J39, J41, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsJobsTest {
    private Activity main;
    private View root;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        BankServer.reset();
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        app.grantPermissions(android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS);
        try { main = loginToMain("anna", "Anna2024!"); } catch (AssertionError e) { System.out.println("DIALOG " + texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())); throw e; }
        root = main.getWindow().getDecorView();
    }

    @Test
    public void j37_transferBetweenOwnAccounts() throws Exception {
        menu(7);
        pick(R.id.list, 1);
        TAbstractView amount = field("amount");
        select("payer.account", "40817810000000001001");
        type(amount, R.id.edit_text, "0");
        click(root, R.id.template_btn_proceed);
        assertEquals(main.getString(R.string.error_amount), ((EditText) amount.findViewById(R.id.edit_text)).getError().toString());

        select("payee.account", "1234");
        type(amount, R.id.edit_text, "1500");
        click(root, R.id.template_btn_proceed);
        await("confirmation", () -> ((TextView) root.findViewById(R.id.template_btn_proceed)).getText().toString().equals(main.getString(R.string.button_payment)));
        sign(R.id.template_btn_proceed);
        assertEquals(150840.55, account("40817810000000001001").availableBalance, 0.001);
        assertEquals(37100.0, account("40817810000000001004").availableBalance, 0.001);
        await("the transfer in the history", () -> texts(root).toString().contains(main.getString(R.string.transfer_between_accounts_purpose)));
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
        await("the bank by its BIC", () -> ((TextView) bik.findViewById(R.id.name)).getText().toString().contains("Пример-Банк"));
        edit("amount", "2500");
        edit("purpose", "Оплата по счёту № 7");
        click(root, R.id.template_btn_proceed);
        assertEquals(main.getString(R.string.error_empty), String.valueOf(((EditText) field("inn").findViewById(R.id.edit_text)).getError()));

        edit("inn", "7702000002");
        click(root, R.id.template_btn_proceed);
        Dialog refused = message(null);
        assertEquals("Неверный счёт получателя", String.join(" ", texts(refused.findViewById(R.id.dialog_message))));
        refused.dismiss();

        edit("payee", "40702810100000000111");
        click(root, R.id.template_btn_proceed);
        await("confirmation", () -> ((TextView) root.findViewById(R.id.template_btn_proceed)).getText().toString().equals(main.getString(R.string.button_payment)));
        sign(R.id.template_btn_proceed);
        assertEquals(149840.55, account("40817810000000001001").availableBalance, 0.001);
        await("the payment in the history", () -> texts(root).toString().contains("Оплата по счёту № 7"));
    }

    // ---------------------------------------------------------------- helpers

    /** Types into the form field's text box. */
    private void edit(String name, String text) {
        type(field(name), R.id.edit_text, text);
    }

    /** Presses the button that opens the sign screen, enters the code the bank sent, and returns with its result. */
    private void sign(int button) throws Exception {
        click(root, button);
        Activity sign = next(main);
        View s = sign.getWindow().getDecorView();
        await("the code prompt", () -> s.findViewById(R.id.sign_content).getVisibility() == View.VISIBLE);
        type(s, R.id.edit_code, smsCode());
        click(s, R.id.btn_proceed);
        Dialog done = message(null);
        assertEquals(main.getString(R.string.msg_payment_complete), String.join(" ", texts(done.findViewById(R.id.dialog_message))));
        click(done.getWindow().getDecorView(), R.id.dialog_positive_button);
        await("the sign screen closes", sign::isFinishing);
        shadowOf(main).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    }

    /** Waits for a message dialog (one with a message, not a progress dialog) other than the previous one. */
    private static Dialog message(Dialog previous) {
        Dialog[] d = new Dialog[1];
        await("a message dialog", () -> (d[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null && d[0] != previous
                && d[0].isShowing() && d[0].findViewById(R.id.dialog_message) != null);
        return d[0];
    }

    private static ru.cytanex.api.model.Account account(String number) {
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
            if (drawer.getAdapter().getItemId(i) == section) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, section);
                await("section " + section, () -> true);
                return;
            }
        }
        throw new AssertionError("no drawer item " + section);
    }

    /** Clicks the row with that id in the visible list. */
    private void pick(int listId, long id) {
        ListView[] list = new ListView[1];
        await("the list", () -> (list[0] = root.findViewById(listId)) != null && list[0].getAdapter() != null);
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
        await("field " + name, () -> (v[0] = find(root, name)) != null);
        return v[0];
    }

    private static TAbstractView find(View v, String name) {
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
            if (String.join(" ", texts(row)).contains(text)) {
                s.setSelection(i);
                await("selection", () -> true);
                return;
            }
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getAdapter().getCount(); i++) b.append(texts(s.getAdapter().getView(i, null, s))).append(s.getAdapter().getItem(i));
        throw new AssertionError("no " + text + " in " + name + ": " + b);
    }
}
