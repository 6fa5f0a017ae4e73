/*
 * Builds and drives an invoice form. One static factory describes a single block of fields through
 * TemplateBuilder and hands the resulting fields, blocks and a Bundle of initial values to the
 * base template model. A second factory turns an existing InvoicePresented into that Bundle, so
 * the form opens prefilled. After construction, edits to the rows field push the row sum into the
 * amount and total views and recalculate NDS. validateFields checks the entered values, and
 * getPaymentObject reads the views back into a CreateInvoicePresentedRequest.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.IAccountComboBox;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TDatePicker;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TInvoiceRows;
import ru.cytanex.android.templates.views.TPurposeEditText;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateInvoicePresentedRequest;
import ru.cytanex.api.model.InvoicePresented;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class InvoicePresentedModel extends BaseTemplateModel {
    private static final String INVOICE_DATE = "invoice_date";
    private static final String PAYER_TYPE = "payer_type";
    private static final String PAYER_INN = "inn";
    private static final String PAYER_NAME = "name";
    private static final String FORM_NDS = "nds_form";
    private static final String FORM_ROWS = "rows";
    private static final String FORM_TOTAL = "total";
    private static final String NUMBER = "payee_account_number";
    /**
     * Only this NDS type keeps its entered value in getPaymentObject; every other type sends
     * "0.00".
     */
    private static final String NDS_PERCENT_ONLY = "1";

    /**
     * This is an instance initializer, which Java runs after the super constructor returns. The
     * base model must therefore already have created the "payee.account" view, which is why the
     * constructor can call setData on it right after super.
     */
    private final IAccountComboBox mComboPayee = (TAccountComboBox) getViewByFieldName("payee.account");
    private final TPurposeEditText purposeEdit;
    /**
     * The two payer-type choices, CORPORATE and PHYSICAL, are shared by every instance and offered
     * by the payer-type combo box.
     */
    private static final List<TemplateControl.Item> items = new ArrayList<>(Arrays.asList(
            new TemplateControl.Item("CORPORATE", "Юридическое лицо"),
            new TemplateControl.Item("PHYSICAL", "Физическое лицо")));

    /**
     * The field names added here are the keys the Bundle must use for initial values. "nds" and
     * "amount" are empty views used only as named value holders: onFieldValueChanged writes
     * "amount" and getPaymentObject reads "nds".
     */
    public static InvoicePresentedModel create(Context context, IsFrontApi api,
                                               List<PaymentSource> paymentSources, Bundle bundle) {
        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(1)
                .addEditText(NUMBER, context.getString(R.string.invoices_invoice_number),
                        "integer", context.getString(R.string.invoices_invoice_number_hint))
                .addDatePicker(INVOICE_DATE, context.getString(R.string.invoices_invoice_date), null)
                .addComboBoxNoKey(PAYER_TYPE, context.getString(R.string.invoices_payer_type), items)
                .addEditText(PAYER_INN, context.getString(R.string.invoices_payer_inn), "integer",
                        context.getString(R.string.invoices_payer_inn_hint))
                .addEditText(PAYER_NAME, context.getString(R.string.invoices_payer_name), "edit",
                        context.getString(R.string.invoices_payer_name_hint))
                .addAccountComboBox("payee.account", context.getString(R.string.invoices_payee_account))
                .addEmptyView("nds")
                .addEmptyView("amount")
                .addInvoiceRows(FORM_ROWS, context.getString(R.string.invoices_goods_info_label))
                .addPurposeEditText(FORM_NDS, "НДС", null, null)
                .addEditText(FORM_TOTAL, context.getString(R.string.invoices_total), "edit", null)
                .buildBlock();

        builder.build();
        return new InvoicePresentedModel(context, api, paymentSources, builder.getFields(), builder.getBlocks(), bundle);
    }

    /**
     * Prefills the form from an existing invoice by copying its values into a Bundle under the
     * same field names, then delegates to the Bundle-based factory.
     */
    public static InvoicePresentedModel create(Context context, IsFrontApi api,
                                               List<PaymentSource> paymentSources, InvoicePresented invoice){
        Bundle bundle = new Bundle();
        bundle.putString(INVOICE_DATE, invoice.invoiceDate);
        bundle.putString(PAYER_TYPE, invoice.payer_Type);
        bundle.putString("payee.account", invoice.payeeAccountNumber);
        bundle.putString(PAYER_NAME, invoice.payerName);
        bundle.putString(PAYER_INN, invoice.payerInn);
        // NDS is passed as "type;value"
        String nds = String.format("%s;%s",invoice.ndsType, invoice.ndsValue);
        bundle.putString("nds",nds);
        bundle.putString(FORM_TOTAL, invoice.totalAmount);


        // Each invoice item becomes five segments, each wrapped in itemDelimeterStart and
        // itemDelimeterEnd, in the fixed order amount, number, price, product, quantity, with
        // nothing between segments or items. For example, amount 100 then number 1 gives
        // itemDelimeterStart100itemDelimeterEnditemDelimeterStart1itemDelimeterEnd and so on; an
        // empty fields list gives an empty string.
        StringBuilder rows = new StringBuilder();
        for (InvoicePresented.InvoiceItem item : invoice.fields) {
            rows.append("itemDelimeterStart")
                    .append(item.amount)
                    .append("itemDelimeterEnd");

            rows.append("itemDelimeterStart")
                    .append(item.number)
                    .append("itemDelimeterEnd");

            rows.append("itemDelimeterStart")
                    .append(item.price)
                    .append("itemDelimeterEnd");

            rows.append("itemDelimeterStart")
                    .append(item.product)
                    .append("itemDelimeterEnd");

            rows.append("itemDelimeterStart")
                    .append(item.quantity)
                    .append("itemDelimeterEnd");
        }
        String resultString = rows.toString();
        bundle.putString("rows",resultString);


        return InvoicePresentedModel.create(context,api,paymentSources,bundle);
    }

    private InvoicePresentedModel(Context context, IsFrontApi api,
                                  List<PaymentSource> paymentSources,
                                  List<TemplateField> fields, List<TemplateBlock> blocks, Bundle bundle) {
        // The base constructor builds the views from fields and blocks, and every
        // getViewByFieldName call below relies on that having happened.
        super(context, api, new ArrayList<>(), fields, blocks, bundle);
        mComboPayee.setData(paymentSources);
        mComboPayee.setupInitialValues();
        purposeEdit = (TPurposeEditText) getViewByFieldName(FORM_NDS);
        // TYPE_NULL stops the keyboard from editing this text, so the NDS text changes only from
        // code, as in onFieldValueChanged.
        purposeEdit.getEditText().setInputType(InputType.TYPE_NULL);
        purposeEdit.getEditText().setText(" ");
        purposeEdit.setFillEmpty(true);
        purposeEdit.setNoPurposeMode(true);
        // The total is written by onFieldValueChanged from the rows sum, so the user cannot edit
        // it.
        getViewByFieldName(FORM_TOTAL).setUserInteractionEnabled(false);
        TDatePicker datePicker = (TDatePicker) getViewByFieldName(INVOICE_DATE);
        datePicker.updateDateText(true);
        TEditText innEdit = (TEditText) getViewByFieldName(PAYER_INN);
        // 12 matches the longest INN length that validateFields accepts (5, 10 or 12 characters).
        innEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String newValue) {
        if (FORM_ROWS.equals(field.name)) {
            getViewByFieldName("amount").setValue(getAmount());
            purposeEdit.recalculateNds();
            getViewByFieldName(FORM_TOTAL).setValue(getAmount());
        }
        if (FORM_NDS.equals(field.name)) {
            TPurposeEditText field1 = (TPurposeEditText) getViewByFieldName(FORM_NDS);
            int ndsValueIndex = field1.getNdsType();

            switch (ndsValueIndex) {
                case 3:
                    field1.getEditText().setText(R.string.omit_nds);
                    break;
                case 4:
                    field1.getEditText().setText(R.string.not_count_nds);
                    break;
            }
        }
    }

    @Override
    public String getAmount() {
        // The sum is computed by the rows view itself, so the "amount" and total fields only
        // mirror it.
        TInvoiceRows rows = (TInvoiceRows) getViewByFieldName(FORM_ROWS);
        return rows.getAmount();
    }

    @Override
    public boolean validateFields() {
        StringBuilder builder = new StringBuilder();
        boolean isOk = true;

        if (!getViewByFieldName(FORM_ROWS).validate()) {
            getViewByFieldName(FORM_ROWS).onErrorFocus(mContext.getString(R.string.error_empty));
        }
        PaymentSource source = mComboPayee.getSelected();
        if (source == null) {
            builder.append(mContext.getString(R.string.invoices_account_error));
            builder.append("\n");
            isOk = false;
        }

        String inn = getFieldValue("inn");
        // The INN must have exactly 5, 10 or 12 characters: "1234567890" passes and "123456"
        // fails. An empty or null value fails before its length is read.
        if (TextUtils.isEmpty(inn) || !(inn.length() == 5 || inn.length() == 10 || inn.length() == 12)) {
            getViewByFieldName("inn").onErrorFocus(mContext.getString(R.string.invoices_inn_error));
            isOk = false;
        }
        if (TextUtils.isEmpty(getFieldValue(PAYER_NAME))) {
            getViewByFieldName(PAYER_NAME).onErrorFocus(mContext.getString(R.string.error_empty));
            isOk = false;
        }
        if (TextUtils.isEmpty(getFieldValue(PAYER_TYPE))) {
            builder.append(mContext.getString(R.string.error_empty_payer_type));
            isOk = false;
        }
        if (TextUtils.isEmpty(getFieldValue(INVOICE_DATE))) {
            getViewByFieldName(INVOICE_DATE).onErrorFocus(mContext.getString(R.string.error_empty));
            isOk = false;
        }
        if (TextUtils.isEmpty(getFieldValue(NUMBER))) {
            getViewByFieldName(NUMBER).onErrorFocus(mContext.getString(R.string.error_empty));
            isOk = false;
        }

        String errors = builder.toString();
        if (!TextUtils.isEmpty(errors)) {
            // This runs only when at least one collected message exists.
            mComboPayee.onErrorFocus(errors);
        }

        // Because && short-circuits, the base validation runs only if these checks passed.
        return isOk && super.validateFields();
    }

    @Override
    public CreateInvoicePresentedRequest getPaymentObject() {
        PaymentSource source = mComboPayee.getSelected();
        CreateInvoicePresentedRequest request = new CreateInvoicePresentedRequest();

        request.invoice = new InvoicePresented();
        request.invoice.payeeAccountNumber = source.getAccountNumber();
        request.invoice.number = getFieldValue(NUMBER);
        request.invoice.invoiceDate = getFieldValue(INVOICE_DATE);
        request.invoice.payerName = getFieldValue(PAYER_NAME);
        request.invoice.payer_Type = getFieldValue(PAYER_TYPE);
        // The "nds" holder is read as "type;value". For example, "1;20" sends type "1" and value
        // "20", while "3;10" sends type "3" and value "0.00". A value that does not split into
        // exactly two parts leaves both NDS fields unset.
        String nds = getFieldValue("nds");
        if (nds != null) {
            String[] locNds = nds.split(";");
            if (locNds.length == 2) {
                request.invoice.ndsType = locNds[0];
                request.invoice.ndsValue = NDS_PERCENT_ONLY.equals(locNds[0]) ? locNds[1] : "0.00";
            }
        }

        // Rows are taken as objects from the rows view rather than through getFieldValue.
        request.invoice.fields  = ((TInvoiceRows) getViewByFieldName(FORM_ROWS)).getRows();

        request.invoice.payerInn = getFieldValue(PAYER_INN);

        return request;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }
}
