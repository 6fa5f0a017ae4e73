package ru.cytanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.cytanex.android.AppDriver.await;
import static ru.cytanex.android.AppDriver.click;
import static ru.cytanex.android.AppDriver.dialog;
import static ru.cytanex.android.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.cytanex.android.AppDriver;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.views.TAbstractView;
import ru.cytanex.android.ui.adapters.DrawerAdapter;
import ru.cytanex.api.BankServer;
import ru.cytanex.api.model.Counterparty;

/** Issue 11, part 2: counterparties (J44), messages (J45), invoices (J46), petitions (J47), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        BankServer.reset();
        main = AppDriver.loginToMain("anna", "Anna2024!");
    }

    @Test
    public void j44_counterpartiesAndGroups() throws Exception {
        drawer(R.string.menu_title_counterparties);
        newCounterparty("", "ООО «Ромашка»", "40702810100000000777");
        await("the empty short name refused", () -> errorOf("short_name").equals(main.getString(R.string.error_empty)));
        type("short_name", "Ромашка");
        click(root(), R.id.template_btn_proceed);
        okDialog("Контрагент сохранен");
        await("the saved counterparty shown", () -> texts(root()).contains("ООО «Ромашка»"));

        main.onBackPressed();
        newCounterparty("Лютик", "ООО «Лютик»", "40702810100000000888");
        okDialog("Контрагент сохранен");
        await("the second counterparty shown", () -> texts(root()).contains("ООО «Лютик»"));
        click(root(), R.id.btn_3);
        okDialog(main.getString(R.string.counterparty_delete_question));
        await("deleted", () -> names().equals("[ООО «Учебный центр Знание», ООО «Ромашка»]"));

        // a group: the list, the group, its editor, saved under a new name
        click(root(), R.id.btn_groups);
        item(root(), "Образование").performClick();
        await("the group", () -> texts(root()).contains("Учебные заведения и курсы"));
        click(root(), R.id.btn_2);
        await("the group form", () -> field("name") != null);
        type("name", "Курсы");
        click(root(), R.id.template_btn_proceed);
        await("the renamed group shown", () -> texts(root()).contains("Курсы"));
        assertEquals("Курсы", BankServer.get().clients.get(1001L).groups.get(0).name);

        // picked from a payment form: intra-bank transfer, search, the picker's list
        drawer(R.string.menu_title_payments);
        ListView kinds = root().findViewById(R.id.list);
        int pos = texts(kinds).indexOf("Внутрибанковские переводы");
        kinds.performItemClick(kinds.getAdapter().getView(pos, null, kinds), pos, kinds.getAdapter().getItemId(pos));
        await("the transfer form", () -> field("payee") != null);
        click(field("name"), R.id.btn_search_cp);
        Activity picker = AppDriver.next(main);
        item(picker.getWindow().getDecorView(), "ООО «Ромашка»").performClick();
        assertTrue(picker.isFinishing());
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("the payee filled", () -> "40702810100000000777".equals(field("payee").getValue()));
        assertEquals("ООО «Ромашка»", field("name").getValue());
    }

    // ------------------------------------------------------------------ helpers

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** Clicks the drawer item with that title. */
    private void drawer(int title) {
        ListView list = root().findViewById(R.id.drawer_list);
        DrawerAdapter adapter = (DrawerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).title.equals(main.getString(title))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                await("the section", () -> true);
                return;
            }
        }
        throw new AssertionError("no drawer item " + main.getString(title));
    }

    private void newCounterparty(String shortName, String name, String account) {
        click(root(), R.id.btn_add);
        await("the counterparty form", () -> field("bic") != null);
        type("short_name", shortName);
        type("name", name);
        type("info_account", account);
        type("bic", "044525999");
        await("the bank of the BIC", () -> ((TextView) field("bic").findViewById(R.id.name)).getText().length() > 0);
        click(root(), R.id.template_btn_proceed);
    }

    /** The item of the list (R.id.list) showing that text, after a layout pass. */
    private static View item(View root, String text) {
        RecyclerView[] rv = new RecyclerView[1];
        View[] found = new View[1];
        await("an item " + text, () -> {
            rv[0] = root.findViewById(R.id.list);
            if (rv[0] == null) return false;
            rv[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
            rv[0].layout(0, 0, 1080, rv[0].getMeasuredHeight());
            for (int i = 0; i < rv[0].getChildCount(); i++) {
                if (texts(rv[0].getChildAt(i)).contains(text)) return (found[0] = rv[0].getChildAt(i)) != null;
            }
            return false;
        });
        return found[0];
    }

    /** The template view of that field on the screen. */
    private TAbstractView field(String name) {
        return find(root(), name);
    }

    private static TAbstractView find(View v, String name) {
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

    private void type(String field, String text) {
        ((TextView) field(field).findViewById(R.id.edit_text)).setText(text);
    }

    private String errorOf(String field) {
        CharSequence e = ((TextView) field(field).findViewById(R.id.edit_text)).getError();
        return e == null ? "" : e.toString();
    }

    /** Waits for a dialog showing the message and presses its positive button. */
    private void okDialog(String message) {
        Dialog[] d = new Dialog[1];
        await("a dialog saying " + message, () -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && texts(d[0].getWindow().getDecorView()).contains(message));
        click(d[0].getWindow().getDecorView(), R.id.dialog_positive_button);
    }

    private String names() {
        List<Counterparty> list = BankServer.get().clients.get(1001L).counterparties;
        StringBuilder b = new StringBuilder("[");
        for (Counterparty k : list) b.append(b.length() > 1 ? ", " : "").append(k.name);
        return b.append("]").toString();
    }
}
