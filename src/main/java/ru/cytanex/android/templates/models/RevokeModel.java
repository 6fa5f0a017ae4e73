/*
 * Shows a payment being revoked as a read-only form. One factory copies the payment's amount,
 * accounts, payee details and purpose into a Bundle, adds a formatted description, and passes the
 * Bundle to the other factory. That factory builds one block of text fields plus an info view and
 * constructs the model. requestLayout locks every text field after the base layout runs, and
 * getPaymentObject returns null.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class RevokeModel extends BaseTemplateModel {

    private static final String NAME_PAYER_TEXT = "payer.acc";
    private static final String NAME_AMOUNT = "amount.int";

    private static final String FIELD_INN = "inn";
    private static final String FIELD_KPP = "kpp";
    private static final String FIELD_NAME = "name";

    private static final String DESCRIPTION = "desc";
    private static final String PURPOSE_FIELD = "purpose";

    public static final String PETITION_CODE = "payment_order_revoke";

    protected static final String ROUBLE_SYMBOL = "\u20BD";

    /**
     * initDefaults may be null, in which case the form starts empty; its keys must match the field
     * names added here.
     */
    public static RevokeModel create(Context context, IsFrontApi api, Bundle initDefaults){

        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(1)
                .addEditText(NAME_AMOUNT, "Сумма", "string", null)
                .addEditText(NAME_PAYER_TEXT, "Счет плательщика", "string", null)
                .addEditText("payee.account", "Счет получателя", "string", null)
                .addEditText(FIELD_INN, "ИНН получателя", "string", null)
                .addEditText(FIELD_KPP, "КПП получателя", "string", null)
                .addEditText(FIELD_NAME, "Наименование получателя", "string", null)
                .addEditText(PURPOSE_FIELD, "Назначение платежа", "string", null)
                .addInfoView(DESCRIPTION)
                .buildBlock();
        builder.build();

        Bundle bundle = initDefaults == null ? new Bundle() : initDefaults;

        return new RevokeModel(context, api, builder.getFields(), builder.getBlocks(), bundle);
    }

    public static RevokeModel create(Context context, IsFrontApi api, Payment payment){
        Bundle bundle = new Bundle();
        // The amount is stored as display text: amountFormat's output, then a space, then the
        // rouble sign.
        bundle.putString(NAME_AMOUNT, ResourceUtils.amountFormat(payment.amount.doubleValue()) + " " + ROUBLE_SYMBOL);
        bundle.putString(NAME_PAYER_TEXT, payment.payer.account.number);
        bundle.putString("payee.account", payment.payee.account.number);
        bundle.putString(FIELD_INN, payment.payee.inn);
        bundle.putString(FIELD_KPP, payment.payee.kpp);
        bundle.putString(FIELD_NAME, payment.payee.name);
        bundle.putString(PURPOSE_FIELD, payment.purpose);

        // Any failure while building the description, including a date that DateUtils cannot
        // convert, leaves DESCRIPTION unset in the Bundle while all other values still load.
        try {
            bundle.putString(DESCRIPTION, String.format(context.getString(R.string.revoke_payment_description),
                    payment.number, DateUtils.serverToLocalClassic(payment.date)));
        } catch (Exception ignore) {
            //description will not be set
        }

        return create(context, api, bundle);
    }

    private RevokeModel(Context context, IsFrontApi api,
                        List<TemplateField> fields, List<TemplateBlock> blocks, Bundle bundle) {
        super(context, api, new ArrayList<>(), fields, blocks, bundle);
    }

    @Override
    protected void requestLayout() {
        // Fields are locked only after super.requestLayout has run, so the views exist by then;
        // the DESCRIPTION info view is left as is.
        super.requestLayout();

        getViewByFieldName(NAME_AMOUNT).setUserInteractionEnabled(false);
        getViewByFieldName(NAME_PAYER_TEXT).setUserInteractionEnabled(false);
        getViewByFieldName("payee.account").setUserInteractionEnabled(false);
        getViewByFieldName(FIELD_INN).setUserInteractionEnabled(false);
        getViewByFieldName(FIELD_KPP).setUserInteractionEnabled(false);
        getViewByFieldName(FIELD_NAME).setUserInteractionEnabled(false);
        getViewByFieldName(PURPOSE_FIELD).setUserInteractionEnabled(false);
    }

    @Override
    public CreateAccountTransferRequest getPaymentObject() {
        return null;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

}
