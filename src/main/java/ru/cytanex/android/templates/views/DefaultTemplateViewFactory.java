/*
 * Maps template fields to view widgets by the field's control type, and block definitions to
 * TBlock. createView switches on field.control.type, and for "edit" and "text" also checks
 * field.type and field.name. Any unrecognized type becomes a TEmptyView, and payer fields always
 * become account combo boxes.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.TemplateViewFactory;
import ru.cytanex.android.templates.views.CounterpartyEdit.TCounterpartyEditText;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class DefaultTemplateViewFactory implements TemplateViewFactory {

    @Override
    public TemplateViewBlock createBlock(Context context, TemplateModel model, TemplateBlock block) {
        return new TBlock(context, model, block);
    }

    @Override
    public TemplateView createView(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        // switch on a String throws NullPointerException when it is null, so every field needs a
        // control type.
        String controlType = field.control.type;
        switch (controlType) {
            case "counterparty_edit":
                return new TCounterpartyEditText(context, model, block, field);
            case "amount":
                return new TAmountEditText(context, model, block, field);
            case "purpose":
                return new TPurposeEditText(context, model, block, field);
            case "bank":
                return new TBikEditText(context, model, block, field);
            case "date":
                return new TDatePicker(context, model, block, field);
            case "switch":
                return new TSwitch(context, model, block, field);
            case "rate_edit":
                return new TRate(context, model, block, field);
            case "edit":
            case "text":
                // "phone" is checked against the field's type, not its control type; other edits
                // go to createEditText.
                return "phone".equals(field.type) ?
                    new TPhoneEdit(context, model, block, field) :
                    createEditText(context, model, block, field);
            // "acc_combo" gives the TAccountComboBox that SelfTransferModel casts its
            // "payee.account" view to.
            case "acc_combo":
                return new TAccountComboBox(context, model, block, field);
            case "combo":
                return new TComboBox(context, model, block, field);
            case "combo_no_desc":
                return new TComboBoxNoDesc(context, model, block, field);
            case "combo_no_key":
                return new TComboBoxNoKey(context, model, block, field);
            case "combo_info":
                return new TComboBoxInfo(context, model, block, field);
            case "checkbox":
                return new TCheckBox(context, model, block, field);
            case "invoice_rows":
                return new TInvoiceRows(context, model, block, field);
            default:
                // Unknown control types get a TEmptyView instead of failing.
                return new TEmptyView(context, model, block, field);
        }
    }

    private TemplateView createEditText(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        // A plain edit named "amount", in any letter case, still gets the amount editor, the same
        // as control type "amount".
        if ("amount".equalsIgnoreCase(field.name)) {
            return new TAmountEditText(context, model, block, field);
        } else {
            return new TEditText(context, model, block, field);
        }
    }

    @Override
    public TemplateView createPayerView(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        // The payer view is always an account combo box, whatever the field's control type.
        return new TAccountComboBox(context, model, block, field);
    }
}
