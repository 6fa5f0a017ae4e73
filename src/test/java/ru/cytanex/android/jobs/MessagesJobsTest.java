/*
 * Robolectric tests drive the logged-in main screen through the counterparty, message, invoice and
 * petition sections as a user would. They then check both the screens and the data that BankServer
 * holds for client 1001, the one the login in setUp reaches. Before each test, setUp resets the
 * server, grants the SMS permissions and logs in, storing the main activity in the one field every
 * helper reads. The helpers find views by their text or by template field name, click and type,
 * and wait through a wrapper that advances the main looper's clock on each check. Activities the
 * main screen starts are built by hand, and their results are handed back through receiveResult.
 */
package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.App;
import ru.cytanex.android.AppDriver;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.views.TAbstractView;
import ru.cytanex.android.templates.views.CounterpartyEdit.CounterpartyPickerActivity;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.adapters.DrawerAdapter;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyGroupViewFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyViewFragment;
import ru.cytanex.android.ui.fragments.BankMessagesListFragment;
import ru.cytanex.android.ui.widgets.PmEditField;
import ru.cytanex.android.ui.widgets.PmSpinner;
import ru.cytanex.api.BankServer;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.CounterpartyGroup;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.InvoicePresented;

/** Counterparties (J44), messages (J45), invoices (J46), petitions (J47), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    /**
     * The logged-in main activity, set anew before each test; helpers take its window, strings,
     * fragment manager and started intents from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The reset comes first so each test starts from the server's starting data and nothing
        // saved or deleted by another test carries over.
        BankServer.reset();
        // the user lets the app read the SMS codes when signing asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        main = AppDriver.loginToMain("anna", "Anna2024!");
    }

    @Test
    public void j44_counterpartiesAndGroups() throws Exception {
        // The first counterparty is saved with an empty short name, so the form must keep the
        // other entries and mark that field; after that only the short name needs typing.
        drawer(R.string.menu_title_counterparties);
        newCounterparty("", "ООО «Ромашка»", "40702810100000000777");
        // errorOf gives an empty string while the field has no error, so the wait keeps polling
        // until the form marks the short name.
        await("the empty short name refused", () -> errorOf("short_name").equals(main.getString(R.string.error_empty)));
        type("short_name", "Ромашка");
        click(root(), R.id.template_btn_proceed);
        okDialog("Контрагент сохранен");
        await("the saved counterparty shown", () -> texts(root()).contains("ООО «Ромашка»"));

        // Back to the list before a second counterparty is added; that one is then deleted from
        // its own view.
        main.onBackPressed();
        newCounterparty("Лютик", "ООО «Лютик»", "40702810100000000888");
        okDialog("Контрагент сохранен");
        await("the second counterparty shown", () -> texts(root()).contains("ООО «Лютик»"));
        // btn_3 on the counterparty's view asks for deletion, and the dialog's positive button
        // confirms it.
        click(root(), R.id.btn_3);
        okDialog(main.getString(R.string.counterparty_delete_question));
        // names() renders the server's list in order, so this checks that the starting
        // counterparty and the one saved first remain, with the deleted one gone.
        await("deleted", () -> names().equals("[ООО «Учебный центр Знание», ООО «Ромашка»]"));

        // more than a page of counterparties and of groups: the lists show all; the new one's row and view its group
        BankServer.Client anna = BankServer.get().clients.get(1001L);
        // Ten copies and ten new groups are put at the front of the client's lists, so the list
        // screens must go past their first page; the original entries stay at the end, which the
        // group check below relies on.
        for (int i = 0; i < 10; i++) {
            Counterparty k = BankServer.copy(anna.counterparties.get(0));
            k.id = "k-" + (100 + i);
            anna.counterparties.add(0, k);
            CounterpartyGroup g = new CounterpartyGroup();
            g.id = "g-" + (100 + i);
            g.name = "Группа " + i;
            anna.groups.add(0, g);
        }
        // The list tab is opened after the data changed, so the rows shown include the added ones.
        click(root(), R.id.btn_list);
        // The saved counterparty's row must name its group, the one newCounterparty set by id g-1.
        View row = item(root(), "ООО «Ромашка»");
        assertTrue(texts(row).toString(), texts(row).contains("Образование"));
        // the search: part of one name in other letters lists that one alone; the cleared field lists all 12 again
        TextView search = root().findViewById(R.id.search_field);
        search.setText("РОМАШ");
        // A single row, and it is the searched counterparty: the search ignores letter case.
        await("the one found", () -> rows() == 1 && findItem(root(), "ООО «Ромашка»") != null);
        search.setText("");
        // 12 is the 2 counterparties left after the deletion plus the 10 copies.
        await("all listed again", () -> rows() == 12);
        item(root(), "ООО «Ромашка»").performClick();
        await("its view with the group", () -> container() instanceof CounterpartyViewFragment && container().getView() != null
                && texts(container().getView()).contains("ООО «Ромашка»") && texts(container().getView()).contains("Образование"));
        main.onBackPressed();
        main.onBackPressed();

        // a group: the list, the group, its editor, saved under a new name
        click(root(), R.id.btn_groups);
        // Rows of the groups tab; opening one shows the group's description.
        item(root(), "Образование").performClick();
        await("the group", () -> texts(root()).contains("Учебные заведения и курсы"));
        // btn_2 on the group view opens its editor, recognized by its name field.
        click(root(), R.id.btn_2);
        await("the group form", () -> field("name") != null);
        type("name", "Курсы");
        click(root(), R.id.template_btn_proceed);
        // the saved group's view, not the editor's own field with the new name
        await("the renamed group shown", () -> container() instanceof CounterpartyGroupViewFragment && container().getView() != null
                && texts(container().getView()).contains("Курсы"));
        // Groups were added at the front, so the original group, renamed here, is the last one in
        // the server's list.
        assertEquals("Курсы", anna.groups.get(anna.groups.size() - 1).name);

        // picked from a payment form: intra-bank transfer, search, the picker's list
        drawer(R.string.menu_title_payments);
        ListView kinds = root().findViewById(R.id.list);
        int pos = texts(kinds).indexOf("Внутрибанковские переводы");
        // The payment kind is chosen through performItemClick, as a tap on its row would.
        kinds.performItemClick(kinds.getAdapter().getView(pos, null, kinds), pos, kinds.getAdapter().getItemId(pos));
        await("the transfer form", () -> field("payee") != null);
        // The search button inside the name field starts the counterparty picker for a result.
        click(field("name"), R.id.btn_search_cp);
        // The picker is built from the intent main started; Robolectric does not launch it on its
        // own.
        Activity picker = started(CounterpartyPickerActivity.class);
        item(picker.getWindow().getDecorView(), "ООО «Ромашка»").performClick();
        // Choosing a row must finish the picker with its result already set.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities, so the picker's code and intent
        // are handed to main against the request main recorded.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen counterparty fills both the account and the name of the payee.
        await("the payee filled", () -> "40702810100000000777".equals(field("payee").getValue()));
        assertEquals("ООО «Ромашка»", field("name").getValue());

        // the group deleted while counterparties are in it: they are listed and open without a group
        drawer(R.string.menu_title_counterparties);
        click(root(), R.id.btn_groups);
        item(root(), "Курсы").performClick();
        await("the group", () -> container() instanceof CounterpartyGroupViewFragment && container().getView() != null);
        // Deleting the group that both saved counterparties belong to.
        click(root(), R.id.btn_3);
        okDialog(main.getString(R.string.counterparty_group_delete_question));
        // The deleted group must be g-1, the id newCounterparty gave both counterparties.
        await("the group deleted", () -> anna.groups.stream().noneMatch(g -> "g-1".equals(g.id)));
        // The section is opened again so the list is loaded after the deletion.
        drawer(R.string.menu_title_counterparties);
        click(root(), R.id.btn_list);
        item(root(), "ООО «Ромашка»").performClick();
        await("its view", () -> container() instanceof CounterpartyViewFragment && container().getView() != null
                && texts(container().getView()).contains("ООО «Ромашка»"));
        // The counterparty opens, but without its former group's name.
        assertTrue(texts(container().getView()).toString(), !texts(container().getView()).contains("Курсы"));
    }

    @Test
    public void j45_messagesToAndFromTheBank() throws Exception {
        // The wait for a bank message's row makes sure the mail lists have loaded before a new
        // message is written.
        drawer(R.string.menu_title_callback);
        click(root(), R.id.btn_mail);
        item(root(), "Изменение тарифов");

        // a general question, delivered at once; the empty text is refused first
        click(root(), R.id.new_message);
        // pick opens the category popup and picks by title; the theme is set directly through the
        // field's value.
        pick(R.id.spinner_category, "Общие вопросы");
        ((PmEditField) root().findViewById(R.id.edit_field_theme)).setCurrentValue("Смена тарифа");
        // With a theme but no text, continuing must show the empty-message error and keep the
        // form.
        click(root(), R.id.btn_continue);
        assertTrue(texts(root()).contains(main.getString(R.string.create_message_message_error)));
        ((PmEditField) root().findViewById(R.id.edit_field_message)).setCurrentValue("Какой тариф выгоднее?");
        click(root(), R.id.btn_continue);
        // customerMessage returns an empty message until the server holds one with that subject,
        // so its state stays null and the wait goes on.
        await("delivered", () -> "delivered".equals(customerMessage("Смена тарифа").state));
        item(root(), "Смена тарифа");

        // a statement request, left to sign later, opened again from the outgoing tab, edited and signed with the SMS code
        await("the form closed", () -> root().findViewById(R.id.btn_continue) == null);
        click(root(), R.id.new_message);
        pick(R.id.spinner_category, "Запрос выписки");
        ((PmEditField) root().findViewById(R.id.edit_field_theme)).setCurrentValue("Выписка за май");
        ((PmEditField) root().findViewById(R.id.edit_field_message)).setCurrentValue("Прошу выписку за май.");
        // For this category, continuing saves the message as EDITABLE and locks the theme field
        // rather than sending it.
        click(root(), R.id.btn_continue);
        await("saved to sign", () -> "EDITABLE".equals(customerMessage("Выписка за май").state)
                && !root().findViewById(R.id.edit_field_theme).isEnabled());
        // The two back presses leave the saved message's form and return to the lists.
        main.onBackPressed();
        main.onBackPressed();
        await("the form closed", () -> root().findViewById(R.id.btn_continue) == null);
        // The outgoing rows react to touches, not clicks, so the row is tapped through tap().
        tap(item(root(), "Выписка за май"));
        // btn_remove shown and a category set mean the saved message has been loaded into the form
        // for editing.
        await("the message to edit", () -> root().findViewById(R.id.btn_remove) != null
                && root().findViewById(R.id.btn_remove).getVisibility() == View.VISIBLE
                && ((PmSpinner<?>) root().findViewById(R.id.spinner_category)).getCurrentValue() != null);
        ((PmEditField) root().findViewById(R.id.edit_field_message)).setCurrentValue("Прошу выписку за май и июнь.");
        // Continuing saves the changed text; a second continue on the saved message starts
        // signing.
        click(root(), R.id.btn_continue);
        await("saved again", () -> "Прошу выписку за май и июнь.".equals(customerMessage("Выписка за май").content)
                && !root().findViewById(R.id.edit_field_theme).isEnabled());
        click(root(), R.id.btn_continue);
        signWithSmsCode();
        // After signing, the message has left EDITABLE; its state is the failure message.
        assertTrue(customerMessage("Выписка за май").state, !"EDITABLE".equals(customerMessage("Выписка за май").state));

        // a bank message read, its attachment opened; last, as Robolectric's WebView keeps a width of 0, so
        // the screen's wait for a width never ends and fails once the screen is left
        item(root(), "Изменение тарифов").performClick();
        // One-element arrays carry values out of the lambdas, which may only use effectively final
        // locals.
        WebView[] w = new WebView[1];
        await("the message", () -> (w[0] = root().findViewById(R.id.web_content)) != null);
        WebView web = w[0];
        // without an engine the page is never shown: tell the client, as the engine would
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, null);
        // The page's text and the server's unread flag for m-1 show that the message was displayed
        // and marked read.
        await("the message read", () -> texts(root()).contains("tarify") && !bankMessage("m-1").unread);
        // The attachment row's main layout opens the file.
        click(root().findViewById(R.id.layout_attachments), R.id.main_layout);
        Intent[] open = new Intent[1];
        // The file is offered through a chooser; intents started earlier are skipped as the
        // polling takes them one by one.
        await("the attachment opened", () -> (open[0] = shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(open[0].getAction()));
        Intent view = open[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // Action and type are joined so that one assertion reports both on failure.
        assertEquals(Intent.ACTION_VIEW + " text/plain", view.getAction() + " " + view.getType());
        // The content URI in the wrapped view intent is read back, and the file must begin with
        // the tariffs text.
        try (java.io.InputStream in = main.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").startsWith("Тарифы на обслуживание"));
        }

    }

    @Test
    public void j45_noMessages() throws Exception {
        // a customer without messages: the bank messages list leaves its loading layer, empty
        switchTo("ИП Смирнова Анна Викторовна");
        // Mail tab of the callback section for a customer without messages.
        drawer(R.string.menu_title_callback);
        click(root(), R.id.btn_mail);
        BankMessagesListFragment[] f = new BankMessagesListFragment[1];
        // The bank messages list is a child fragment of the container's fragment, searched for
        // until it exists and has a view.
        await("the bank messages", () -> container() != null && (f[0] = (BankMessagesListFragment) container().getChildFragmentManager()
                .getFragments().stream().filter(x -> x instanceof BankMessagesListFragment).findFirst().orElse(null)) != null
                && f[0].getView() != null);
        // The loading view must be hidden and the layer changed before the adapter count is
        // trusted.
        await("the loading left", () -> f[0].lce.getVisibleLayer() != 3 && f[0].lce.getLoadingView().getVisibility() != View.VISIBLE);
        // With no messages, the adapter holds no items at all.
        assertEquals(0, f[0].list.getAdapter().getItemCount());
    }

    @Test
    public void j46_invoices() throws Exception {
        drawer(R.string.menu_invoices);
        // btn_create opens the invoice form, recognized once its rows field exists.
        click(root(), R.id.btn_create);
        await("the invoice form", () -> field("rows") != null);
        type("payee_account_number", "17");
        // payer_type is set through the template view's value rather than its editor.
        field("payer_type").setValue("CORPORATE");
        type("inn", "7702000002");
        // The payee account is chosen by the account number its spinner shows.
        select(field("payee.account").findViewById(R.id.spinner), "40817810000000001001");
        ((TextView) field("rows").findViewById(R.id.goods_name)).setText("Консультация");
        ((TextView) field("rows").findViewById(R.id.count)).setText("2");
        ((TextView) field("rows").findViewById(R.id.price)).setText("1500");
        // Proceeding without the payer's name must mark that field with the empty-value error.
        click(root(), R.id.template_btn_proceed);
        await("the empty payer name refused", () -> errorOf("name").equals(main.getString(R.string.error_empty)));
        type("name", "ООО «Северный ветер»");
        click(root(), R.id.template_btn_proceed);
        // The confirm step is recognized by its delete button becoming visible.
        await("the invoice to confirm", () -> root().findViewById(R.id.delete_template_btn).getVisibility() == View.VISIBLE);
        // A third proceed confirms the invoice, after which the list shows it.
        click(root(), R.id.template_btn_proceed);

        // the list, the invoice, its PDF sent
        listItem("ООО «Северный ветер»");
        await("the invoice shown", () -> texts(root()).contains("1. Консультация"));
        // This button sends the invoice's PDF through a send intent.
        click(root(), R.id.operation_button_save_template);
        Intent[] sent = new Intent[1];
        await("the PDF sent", () -> (sent[0] = shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_SEND.equals(sent[0].getAction()));
        assertEquals("application/pdf", sent[0].getType());
        try (java.io.InputStream in = main.getContentResolver().openInputStream(sent[0].getParcelableExtra(Intent.EXTRA_STREAM))) {
            // ISO-8859-1 maps each byte to one char, so the first four chars are the file's first
            // four bytes, the PDF signature.
            assertTrue(new String(in.readAllBytes(), "ISO-8859-1").startsWith("%PDF"));
        }
        // The server's first invoice for the client is the one created here.
        InvoicePresented saved = BankServer.get().clients.get(1001L).invoices.get(0);
        // On the server the invoice reaches the sent state.
        await("sent", () -> "sent".equals(saved.state));
        // The total is the row's count times its price: 2 × 1500 = 3000.00, kept as a string with
        // two decimals.
        assertEquals("3000.00", saved.totalAmount);
    }

    @Test
    public void j47_petitions() throws Exception {
        drawer(R.string.menu_petitions);
        // The petitions list shows currency exchange petitions only, so it starts empty.
        click(root(), R.id.petitionsList);
        // no currency exchange petition yet (the list shows those only)
        await("the empty list", () -> texts(root()).contains(main.getString(R.string.empty_petitions_list)));
        main.onBackPressed();

        // openExchangeForm fills the RUB and USD accounts and waits for the bank's rate.
        openExchangeForm();
        // Proceeding with no amount must mark amount_out with the amount error.
        click(root(), R.id.template_btn_proceed);
        await("the empty amount refused", () -> errorOf("amount_out").equals(main.getString(R.string.error_amount)));
        type("amount_out", "9130");
        click(root(), R.id.template_btn_proceed);
        // The confirm step is recognized by the payment button's text.
        await("the exchange to confirm", () -> texts(root()).contains(main.getString(R.string.button_payment)));
        // 9130 from the RUB account must come to 100.00 USD at the rate the bank supplies.
        assertTrue(texts(root()).contains("100.00 $"));
        click(root(), R.id.template_btn_proceed);
        signWithSmsCode();
        // After signing, the new petition appears in the list.
        await("the petition listed", () -> texts(root()).contains("Заявление на конвертацию RUB/USD"));

        // an individual rate of a lone dot: leaving the field keeps the form, proceeding refuses the rate
        drawer(R.string.menu_petitions);
        openExchangeForm();
        // Choosing the individual rate makes the rate field editable.
        select(field("rate_type").findViewById(R.id.spinner), main.getString(R.string.individual_rate));
        TextView rate = field("rate").findViewById(R.id.edit_text);
        assertTrue(rate.isEnabled());
        // Focus moves from the rate field to the amount field, so the rate field's leave handling
        // runs while it holds only a dot; idle then runs whatever that posted.
        rate.requestFocus();
        rate.setText(".");
        field("amount_out").findViewById(R.id.edit_text).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        type("amount_out", "9130");
        click(root(), R.id.template_btn_proceed);
        // The form stays: the amount field is still there and the confirm step's payment text
        // never appears; the screen's texts form the failure message.
        assertTrue(texts(root()).toString(), field("amount_out") != null
                && !texts(root()).contains(main.getString(R.string.button_payment)));
    }

    // ------------------------------------------------------------------ helpers

    /** Selects the spinner's item showing that text. */
    private void select(Spinner sp, String text) {
        // Each row's view is built from the adapter and searched for the text; the first match is
        // selected.
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (texts(sp.getAdapter().getView(i, null, sp)).contains(text)) {
                sp.setSelection(i);
                // Idling lets the selection callback, and the work it posts, run before the caller
                // reads the form.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Clicks the item of the ListView (R.id.list) showing that text. */
    private void listItem(String text) {
        // The position and the list are kept in arrays so the waiting lambda can set them for the
        // click after it.
        int[] pos = {-1};
        ListView[] l = new ListView[1];
        await("an item " + text, () -> {
            l[0] = root().findViewById(R.id.list);
            // The instanceof check also covers a null result while the screen is still being
            // built, and any other kind of view with that id.
            if (!(l[0] instanceof ListView)) return false;
            for (int i = 0; i < l[0].getAdapter().getCount(); i++) {
                // The assignment records the match; i is never negative, so the condition is true
                // as soon as a row matches.
                if (texts(l[0].getAdapter().getView(i, null, l[0])).contains(text)) return (pos[0] = i) >= 0;
            }
            return false;
        });
        l[0].performItemClick(l[0].getAdapter().getView(pos[0], null, l[0]), pos[0], l[0].getAdapter().getItemId(pos[0]));
    }

    private BankMessage bankMessage(String id) {
        // Searches client 1001's bank messages by id on the server; the test fails if none has
        // that id.
        for (BankMessage m : BankServer.get().clients.get(1001L).bankMessages) if (m.id.equals(id)) return m;
        throw new AssertionError("no bank message " + id);
    }

    private CustomerMessage customerMessage(String subject) {
        for (CustomerMessage m : BankServer.get().clients.get(1001L).customerMessages) if (subject.equals(m.subject)) return m;
        // An empty message instead of null lets waits read its state or content before the message
        // exists.
        return new CustomerMessage();
    }

    /** Opens the spinner's list and picks the item with that title. */
    private void pick(int spinner, String title) {
        // Waits until the spinner is on screen with items loaded, so the popup has rows to pick
        // from.
        await("the items of the spinner", () -> {
            View sp = root().findViewById(spinner);
            return sp != null && ((PmSpinner<?>) sp).getItems().size() > 0;
        });
        PmSpinner<?> sp = root().findViewById(spinner);
        // Clicking the value text opens the spinner's popup window, the latest one the app has
        // shown.
        click(sp, R.id.text_value);
        ListView items = listIn(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (texts(items.getAdapter().getView(i, null, items)).contains(title)) {
                // The row's position doubles as its id.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                // The pick counts only once the spinner itself shows the title.
                await("picked " + title, () -> texts(sp).contains(title));
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /**
     * Depth-first search for the first ListView at or below v; returns null when there is none.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** AppDriver.await, with the main looper's clock going on as well, so delayed posts (list layers) run. */
    private void await(String what, BooleanSupplier condition) {
        try {
            // Each check first advances the main looper's clock by 10 ms and runs what falls due,
            // so delayed posts run between checks.
            AppDriver.await(what, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            // On failure, the screen's texts are added to the message and the original error is
            // kept as the cause.
            throw new AssertionError(e.getMessage() + "; the screen shows " + texts(root()), e);
        }
    }

    /** The signing screen MainActivity started: the SMS code typed, the document signed, the result back. */
    private void signWithSmsCode() {
        Activity sign = started(SignActivity.class);
        View signRoot = sign.getWindow().getDecorView();
        // The code can be entered only once sign_content becomes visible.
        await("the code", () -> signRoot.findViewById(R.id.sign_content).getVisibility() == View.VISIBLE);
        AppDriver.type(signRoot, R.id.edit_code, AppDriver.smsCode());
        click(signRoot, R.id.btn_proceed);
        // The sign screen reports success in a dialog, and its positive button finishes the
        // screen.
        okDialog("Документ подписан и отправлен в банк");
        assertTrue(sign.isFinishing());
        // The result goes back to main by hand, matched to the request main recorded, as
        // Robolectric does not deliver it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    }

    /** Clicks after the looper has run (a debounced button takes no second click in the same turn). */
    private void click(View root, int id) {
        // Running the queued work first lets a debounced button accept this click.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.click(root, id);
    }

    /** The activity of that class MainActivity started (other intents it started are passed over), created. */
    private Activity started(Class<? extends Activity> cls) {
        Intent[] i = new Intent[1];
        // Started intents are taken one by one; those for other components are dropped, so a later
        // call cannot find them.
        await("a " + cls.getSimpleName(), () -> (i[0] = shadowOf(main).getNextStartedActivity()) != null
                && i[0].getComponent() != null && cls.getName().equals(i[0].getComponent().getClassName()));
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(cls, i[0]).setup().get();
    }

    /** A new currency exchange petition from RUB to USD, once the bank's rate is in. */
    private void openExchangeForm() {
        click(root(), R.id.createPetition);
        click(root(), R.id.create_exchange);
        await("the exchange form", () -> field("amount_out") != null);
        // Payer in the RUB account, payee in the USD account.
        select(field("payer.account").findViewById(R.id.spinner), "40817810000000001001");
        select(field("payee.account").findViewById(R.id.spinner), "40817840000000001002");
        // The form is used only after the rate field has a non-empty value.
        await("the rate", () -> field("rate").getValue() != null && !field("rate").getValue().isEmpty());
    }

    private Fragment container() {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** Picks the customer in the toolbar's spinner and waits for the products of that customer. */
    private void switchTo(String customer) {
        AppDriver.selectCustomer(main, customer);
        await("products of " + customer, () -> {
            ExpandableListView list = root().findViewById(R.id.expandableListView);
            // Both the data manager's current customer and the first product shown must belong to
            // the new customer, so the previous customer's products are not taken for theirs.
            return customer.equals(App.getBaseComponent().getDataManager().getCurrentCustomer().name) && list != null
                    && list.getExpandableListAdapter().getChildrenCount(0) > 0
                    && texts(list.getExpandableListAdapter().getChildView(0, 0, false, null, list)).contains("Расчётный счёт ИП");
        });
    }

    /** Clicks the drawer item with that title. */
    private void drawer(int title) {
        ListView list = root().findViewById(R.id.drawer_list);
        DrawerAdapter adapter = (DrawerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).title.equals(main.getString(title))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                // The condition is true at once, but the wrapper still advances the looper by 10
                // ms, letting the section start.
                await("the section", () -> true);
                return;
            }
        }
        // Fails the test when no drawer item has that title.
        throw new AssertionError("no drawer item " + main.getString(title));
    }

    private void newCounterparty(String shortName, String name, String account) {
        click(root(), R.id.btn_add);
        // The bic field is waited for as the sign that the form has been built.
        await("the counterparty form", () -> field("bic") != null);
        type("short_name", shortName);
        type("name", name);
        type("info_account", account);
        // The group is set by its id through the template view's value.
        field("group_name").setValue("g-1");
        type("bic", "044525999");
        // Waits for the bank name looked up from the BIC, so the save goes ahead with it filled.
        await("the bank of the BIC", () -> ((TextView) field("bic").findViewById(R.id.name)).getText().length() > 0);
        click(root(), R.id.template_btn_proceed);
    }

    /** Taps the row as a finger would: the messages' lists take touches, not clicks. */
    private static void tap(View row) {
        View list = (View) row.getParent();
        // The coordinates are in the parent's frame: 10 px in from the row's left edge and halfway
        // down its height.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the same point, with equal times, make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The item of a list on the screen showing that text, after a layout pass. */
    private View item(View root, String text) {
        View[] found = new View[1];
        await("an item " + text, () -> (found[0] = findItem(root, text)) != null);
        return found[0];
    }

    private static View findItem(View v, String text) {
        // Hidden subtrees are skipped, so rows of a list on another tab are not found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            // A fixed 1080 px width and at most 10000 px of height lay the RecyclerView out, so
            // its rows exist as children; only those laid-out children are searched.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findItem(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The template view of that field on the screen. */
    private TAbstractView field(String name) {
        return find(root(), name);
    }

    private static TAbstractView find(View v, String name) {
        // Depth-first search for the first TAbstractView whose field has that name; null when
        // there is none, which the waits use to tell whether a form is shown.
        if (v instanceof TAbstractView && ((TAbstractView) v).getField() != null
                && name.equals(((TAbstractView) v).getField().name)) return (TAbstractView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TAbstractView f = find(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The field must be on screen; its edit_text child takes the text.
     */
    private void type(String field, String text) {
        ((TextView) field(field).findViewById(R.id.edit_text)).setText(text);
    }

    private String errorOf(String field) {
        CharSequence e = ((TextView) field(field).findViewById(R.id.edit_text)).getError();
        // An empty string stands for no error, so equals comparisons never meet null.
        return e == null ? "" : e.toString();
    }

    /** Waits for a dialog showing the message and presses its positive button. */
    private void okDialog(String message) {
        Dialog[] d = new Dialog[1];
        // The app's latest dialog is used wherever it was shown, so a dialog on the sign screen is
        // found as well.
        await("a dialog saying " + message, () -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && texts(d[0].getWindow().getDecorView()).contains(message));
        // Clicked through click(), so the looper runs before the press.
        click(d[0].getWindow().getDecorView(), R.id.dialog_positive_button);
    }

    private int rows() {
        // The item count of the RecyclerView in the container fragment's view.
        return ((RecyclerView) container().getView().findViewById(R.id.list)).getAdapter().getItemCount();
    }

    private String names() {
        List<Counterparty> list = BankServer.get().clients.get(1001L).counterparties;
        StringBuilder b = new StringBuilder("[");
        // b.length() is over 1 once a name has followed the bracket, so the separator goes before
        // every name but the first: two names give "[A, B]".
        for (Counterparty k : list) b.append(b.length() > 1 ? ", " : "").append(k.name);
        return b.append("]").toString();
    }
}
