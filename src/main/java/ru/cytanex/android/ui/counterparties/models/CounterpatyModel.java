/*
 * Builds and backs a counterparty edit form on top of the template framework. The static create
 * methods lay out four blocks of fields through TemplateBuilder, optionally pre-filled from a
 * Bundle. The private constructor then marks fields required and caps input lengths. The
 * Counterparty-taking create copies an existing record into that Bundle under the same keys as the
 * field names before it delegates to the Bundle-based create. validateFields adds length checks on
 * top of the base validation, and getPaymentObject reads the field values back into a new
 * Counterparty. The "pickerMode" flag decides which views exist in create and which views get
 * length filters in the constructor, so both must read it the same way.
 */
package ru.cytanex.android.ui.counterparties.models;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.models.BaseTemplateModel;
import ru.cytanex.android.templates.views.TBikEditText;
import ru.cytanex.android.templates.views.TComboBox;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.CounterpartyGroup;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

/**
 * Counterparty template model.
 */
public class CounterpatyModel extends BaseTemplateModel {

    /**
     * These field names serve as builder field names, as Bundle keys for pre-filling and as
     * getFieldValue lookups, so renaming one here changes all three together.
     */
    private static final String NAME = "name";
    private static final String GROUP_NAME = "group_name";
    private static final String SHORT_NAME = "short_name";
    private static final String ACCOUNT_NUMBER = "info_account";
    private static final String BANK_NAME = "bank_name";
    private static final String BIC = "bic";
    private static final String INN = "inn";
    private static final String KPP = "kpp";
    private static final String CORR_ACC = "corr_acc";

    /**
     * These notification-contact fields map to Counterparty.NotificationContacts rather than to
     * the counterparty itself.
     */
    private static final String NOTIF_CONTACTS_NAME = "notif_contacts_name";
    private static final String NOTIF_EMAILS = "notif_emails";
    private static final String NOTIF_PHONES = "notif_phones";

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }

    /**
     * When args has pickerMode true, the contact name, payee name, INN, KPP and account number are
     * placed as empty views instead of editors, which leaves short name, group, BIC, emails and
     * phones editable. The short name always carries the not-empty rule with the error_empty
     * message, and the payee name carries it only outside picker mode.
     */
    public static CounterpatyModel create(Context context, IsFrontApi api, List<TemplateControl.Item> groupItems, Bundle args) {
        final List<TemplateField.ValidationRule> ruleNotEmpty = rulesMerge(ruleNotEmpty(context.getString(R.string.error_empty)));
        final TemplateBuilder builder = new TemplateBuilder();

        if (args != null && args.getBoolean("pickerMode", false )) {
            builder.addBlock(1)
                    .addEditText(SHORT_NAME,
                            context.getString(R.string.counterparty_short_name),
                            "edit", null, ruleNotEmpty)
                    .addEmptyView(NOTIF_CONTACTS_NAME)
                    .addComboBoxNoKey(GROUP_NAME,
                            context.getString(R.string.group),
                            groupItems)
                    .buildBlock()
                    .addBlock(2, context.getString(R.string.counterparty_payee_block))
                    .addEmptyView(NAME)
                    .addEmptyView(INN)
                    .addEmptyView(KPP)
                    .addEmptyView(ACCOUNT_NUMBER)
                    .buildBlock()
                    .addBlock(3, context.getString(R.string.operation_bank_payee))
                    .addBikEdit(BIC,
                            context.getString(R.string.bic))
                    .buildBlock()
                    .addBlock(4, context.getString(R.string.operation_bank_payee))
                    .addEditText(NOTIF_EMAILS,
                            context.getString(R.string.counterparty_contact_emails),
                            "edit", null, null)
                    .addEditText(NOTIF_PHONES,
                            context.getString(R.string.counterparty_contact_phones),
                            "edit", null, null)
                    .buildBlock();
            // The builder must be built before getFields and getBlocks are read at the end of the
            // method.
            builder.build();
        } else {
            builder.addBlock(1)
                    .addEditText(SHORT_NAME,
                            context.getString(R.string.counterparty_short_name),
                            "edit", null, ruleNotEmpty)
                    .addEditText(NOTIF_CONTACTS_NAME,
                            context.getString(R.string.counterparty_notification_name),
                            "edit", null, null)
                    .addComboBoxNoKey(GROUP_NAME,
                            context.getString(R.string.group),
                            groupItems)
                    .buildBlock()
                    .addBlock(2, context.getString(R.string.counterparty_payee_block))
                    .addEditText(NAME,
                            context.getString(R.string.counterparty_edit_name),
                            "edit", null, ruleNotEmpty)
                    .addEditText(INN,
                            context.getString(R.string.inn),
                            "integer", null, null)
                    .addEditText(KPP,
                            context.getString(R.string.kpp),
                            "integer", null, null)
                    .addEditText(ACCOUNT_NUMBER,
                            context.getString(R.string.account),
                            "integer", null, null)
                    .buildBlock()
                    .addBlock(3, context.getString(R.string.operation_bank_payee))
                    .addBikEdit(BIC,
                            context.getString(R.string.bic), null)
                    .buildBlock()
                    .addBlock(4, context.getString(R.string.operation_bank_payee))
                    .addEditText(NOTIF_EMAILS,
                            context.getString(R.string.counterparty_contact_emails),
                            "edit", null, null)
                    .addEditText(NOTIF_PHONES,
                            context.getString(R.string.counterparty_contact_phones),
                            "edit", null, null)
                    .buildBlock();
            builder.build();
        }
        return new CounterpatyModel(context, api, builder.getFields(), builder.getBlocks(), args);
    }

    /**
     * Pre-fills the form from an existing counterparty. A null args gets a fresh Bundle; otherwise
     * the caller's Bundle is written into, so any pickerMode flag it carries still applies.
     */
    public static CounterpatyModel create(Context context,
                                          IsFrontApi api,
                                          List<TemplateControl.Item> groupItems,
                                          final Counterparty item,
                                          Bundle args) {
        if (args == null) {
            args = new Bundle();
        }

        // Top-level strings are put even when null, but nested values are copied only when their
        // parent object is non-null, so a missing contact block, group or account leaves those
        // keys absent.
        args.putString(SHORT_NAME, item.shortName);

        if (item.notificationContacts != null) {
            args.putString(NOTIF_CONTACTS_NAME, item.notificationContacts.name);
            args.putString(NOTIF_EMAILS, item.notificationContacts.emails);
            args.putString(NOTIF_PHONES, item.notificationContacts.phones);
        }

        if (item.group != null) {
            // The group is stored by id, and getPaymentObject reads the group field back as an id
            // in the same way.
            args.putString(GROUP_NAME, item.group.id);
        }

        args.putString(INN, item.inn);
        args.putString(KPP, item.kpp);

        if (item.account != null) {
            args.putString(ACCOUNT_NUMBER, item.account.number);
            if (item.account.bank != null) {
                // The BIC is copied only when both account and account.bank are set.
                args.putString(BIC, item.account.bank.bic);
            }
        }

        args.putString(NAME, item.name);

        CounterpatyModel model = create(context, api, groupItems, args);
        // The model gets the existing record's id once the form has been built.
        model.setPaymentId(item.id, "editable");
        return model;
    }

    private CounterpatyModel(Context context,
                             IsFrontApi api,
                             List<TemplateField> fields,
                             List<TemplateBlock> blocks,
                             Bundle args) {
        super(context, api, new ArrayList<>(), fields, blocks, args);

        // These four fields are flagged required after building, on top of the not-empty rules
        // that create gives to short name and payee name.
        getViewByFieldName(SHORT_NAME).getField().required = true;
        getViewByFieldName(NAME).getField().required = true;
        getViewByFieldName(ACCOUNT_NUMBER).getField().required = true;
        getViewByFieldName(BIC).getField().required = true;

        // The BIC is capped at 9 characters both by the view's own length and by an input filter
        // on its text box, which matches the 9-character check in validateFields.
        final TBikEditText bik = (TBikEditText) getViewByFieldName(BIC);
        bik.setLength(9);
        bik.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});


        // With no group in args, as for a new counterparty or one without a group, the first combo
        // box entry is selected.
        if (!args.containsKey(GROUP_NAME)) {
            ((TComboBox) getViewByFieldName(GROUP_NAME)).setSelectedIndex(0);
        }

        // In picker mode the BIC view is hidden. The length filters below are set only in the
        // other mode, where INN, KPP and account number are created as text editors, and the casts
        // to TEditText rely on that.
        if (args.getBoolean("pickerMode", false)) {
            bik.setVisibility(View.GONE);

        } else {
            ((TEditText) getViewByFieldName(ACCOUNT_NUMBER)).getEditText().setFilters(
                    new InputFilter[] { new InputFilter.LengthFilter(20)});

            ((TEditText) getViewByFieldName(INN)).getEditText().setFilters(
                    new InputFilter[] { new InputFilter.LengthFilter(12)});

            ((TEditText) getViewByFieldName(KPP)).getEditText().setFilters(
                    new InputFilter[] { new InputFilter.LengthFilter(9)});
        }
    }

    /**
     * The base validation runs first, then each length check in turn. None of them returns early,
     * so every failing field gets its own onErrorFocus message and the result is false if any
     * check failed. Empty values skip these length checks.
     */
    @Override
    public boolean validateFields() {
        boolean result = super.validateFields();

        String value = getFieldValue(BIC);
        if (! TextUtils.isEmpty(value) && value.length() != 9) {
            getViewByFieldName(BIC).onErrorFocus(mContext.getString(R.string.error_bik_length));
            result = false;
        }

        value = getFieldValue(KPP);
        if (! TextUtils.isEmpty(value) && value.length() != 9) {
            getViewByFieldName(KPP).onErrorFocus(mContext.getString(R.string.error_kpp_length));
            result = false;
        }

        value = getFieldValue(INN);
        // The INN accepts lengths 5, 10 or 12. "1234567890" (10 characters) passes, while an
        // 11-character value fails even though the 12-character filter lets it be typed.
        if (! TextUtils.isEmpty(value) && value.length() != 5 && value.length() != 10 && value.length() != 12) {
            getViewByFieldName(INN).onErrorFocus(mContext.getString(R.string.invoices_inn_error));
            result = false;
        }

        value = getFieldValue(ACCOUNT_NUMBER);
        if (! TextUtils.isEmpty(value) && value.length() != 20) {
            getViewByFieldName(ACCOUNT_NUMBER).onErrorFocus(mContext.getString(R.string.counterparty_account_error));
            result = false;
        }

        return result;
    }

    /**
     * New contact, group, account and bank objects are always built, even when their fields are
     * empty, and the id is taken from mDocumentId.
     */
    @Override
    public Counterparty getPaymentObject() {
        final Counterparty item = new Counterparty();

        item.name = getFieldValue(NAME);
        item.shortName = getFieldValue(SHORT_NAME);

        item.notificationContacts = new Counterparty.NotificationContacts();
        item.notificationContacts.name = getFieldValue(NOTIF_CONTACTS_NAME);
        item.notificationContacts.emails = getFieldValue(NOTIF_EMAILS);
        item.notificationContacts.phones = getFieldValue(NOTIF_PHONES);


        item.group = new CounterpartyGroup();
        item.group.id = getFieldValue(GROUP_NAME);

        item.inn = getFieldValue(INN);
        item.kpp = getFieldValue(KPP);

        item.account = new Account(getFieldValue(ACCOUNT_NUMBER));
        item.account.bank = new Bank(getFieldValue(BIC));

        // The bank name, correspondent account and BIC come from the bank info held by the BIC
        // view, so that bic replaces the value passed to the Bank constructor just above.
        final Bank bankInfo = ((TBikEditText)getViewByFieldName(BIC)).getBankInfo();
        item.account.bank.name = bankInfo.name;
        item.account.bank.corrAccount = bankInfo.corrAccount;
        item.account.bank.bic = bankInfo.bic;

        item.id = mDocumentId;
        return item;
    }
}
