/*
 * Builds and drives the form for a bank transfer to a counterparty, then turns the filled form
 * back into a payment request. The two static create methods work in sequence: the one taking a
 * Payment copies that payment's values into the Bundle under the field names, then calls the other
 * one. That method declares the fields in a TemplateBuilder and hands them to the private
 * constructor. The constructor looks up each field's view, applies limits and initial visibility,
 * and restores the schedule date. Later, onFieldValueChanged keeps the notification contact fields
 * in step with the selected counterparty, and validateFields and getPaymentObject run when the
 * form is submitted.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.CounterpartyEdit.TCounterpartyEditText;
import ru.cytanex.android.templates.views.TBikEditText;
import ru.cytanex.android.templates.views.TComboBoxInfo;
import ru.cytanex.android.templates.views.TComboBoxNoDesc;
import ru.cytanex.android.templates.views.TDatePicker;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.Nds;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import spike.i.I;

/**
 * Представление полей банковского перевода
 */
public class BankTransferModel extends BaseTemplateModel {

    /**
     * Sent as paymentKind when the payment kind switch is on. When a saved payment is loaded, a
     * case-insensitive match against this value turns the switch back on.
     */
    public static final String   VALUE_PAYMENT_KIND = "СРОЧНО";

    /**
     * Field names serve both as builder keys and as Bundle keys. Any initial value placed in the
     * Bundle must use the same string as the field declared in create.
     */
    private static final String FIELD_NAME          = "name";
    private static final String FIELD_INN           = "inn";
    private static final String FIELD_KPP           = "kpp";
    private static final String FIELD_PAYEE         = "payee";
    private static final String FIELD_BIK           = "bik";
    public static final String FIELD_INCOME_KIND    = "income_kind";
    private static final String FIELD_CODE          = "code";
    private static final String FIELD_PAYMENT_KIND	= "payment_kind";
    private static final String FIELD_SCHEDULE_SWITCH	= "switch_schedule";
    private static final String FIELD_SCHEDULE_DATE	= "schedule_date";

    /**
     * Offers priorities "1" to "5" and stores "5" in the Bundle only when no priority is there
     * yet. Any non-null priority the caller supplied is kept. A null Bundle is replaced with an
     * empty one.
     */
    public static BankTransferModel create(Context context, IsFrontApi api, List<PaymentSource> sources, List<TemplateControl.Item> incomeKinds, Bundle bundle) {
        if (bundle == null)
            bundle = new Bundle();

        List<TemplateControl.Item> priorities = new ArrayList<>();
        for (int p = 1; p <= 5; p++) {
            priorities.add(new TemplateControl.Item(Integer.toString(p)));
        }
        if (bundle.getString("priority") == null) {
            bundle.putString("priority", String.valueOf(5));
        }

        List<TemplateField.ValidationRule> ruleEmpty = rulesMerge(ruleNotEmpty(context.getString(R.string.error_empty)));
        TemplateField.ValidationRule ruleMax210 = ruleMaxLength(210, context.getString(R.string.error_purpose_max_length));
        // The purpose field gets both checks: at most 210 characters, then not empty. It reuses
        // the single not-empty rule held in ruleEmpty.
        List<TemplateField.ValidationRule> rulePurpose = rulesMerge(ruleMax210, ruleEmpty.get(0));

        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(0)
                .addCounterpartyEditText(FIELD_NAME, "Наименование получателя", "string", "Введите наименование получателя", ruleEmpty)
                .addEditText(FIELD_INN, "ИНН получателя", "integer", "Введите ИНН получателя")
                .addEditText(FIELD_KPP, "КПП получателя", "integer", "Введите КПП получателя")
                .addEditText(FIELD_PAYEE, "Расчетный счет получателя", "integer", "Введите расчетный счет получателя", ruleEmpty)
                .addBikEdit(FIELD_BIK, "БИК банка получателя", "Введите БИК банка получателя")
                .addEditText(FIELD_CODE, "Код платежа", "string", "Введите код платежа")
                .addComboBoxInfo("priority", context.getString(R.string.payment_priority_title), priorities)
                .addComboBoxNoDesc(FIELD_INCOME_KIND, context.getString(R.string.income_kind_label), incomeKinds)
                .addAmountEdit("amount", "Сумма", "Введите сумму", ruleEmpty)
                .addPurposeEditText("purpose", "Назначение платежа", "Введите назначение платежа", rulePurpose)
                .addEmptyView("nds")
                .addSwitch(FIELD_PAYMENT_KIND, context.getString(R.string.payment_kind_title), null)
                .addSwitch(FIELD_SCHEDULE_SWITCH, context.getString(R.string.schedule_payment_title), null)
                .addDatePicker(FIELD_SCHEDULE_DATE, context.getString(R.string.schedule_date_title), null)
                .addSwitch("switch_notify", context.getString(R.string.counterparty_notify), null)
                .addSwitch("for_self_employed", context.getString(R.string.for_self_employed), null)
                .addEditText("send_phones", "Номер телефона", "string", "Введите номер")
                .addEditText("send_emails", "Адрес e-mail", "string", "Введите e-mail")
                .addSwitch("update_counterparty", context.getString(R.string.counterparty_update), null)
                .addTemplateNameField()
                .buildBlock();

        builder.build();

        // The fields and blocks are taken from the builder after build() and passed to the model
        // along with the Bundle of initial values.
        return new BankTransferModel(context, api, sources, builder.getFields(), builder.getBlocks(), bundle);
    }

    /**
     * The payment must have a payee with an account and bank, and a payer account, since these are
     * read without null checks. Every key below overwrites what the Bundle held, except
     * payer.account, which is kept if the caller already set it.
     */
    public static BankTransferModel create(Context context, IsFrontApi api, List<PaymentSource> sources, List<TemplateControl.Item> incomeKinds, Bundle bundle, Payment payment) {
        if (bundle == null)
            bundle = new Bundle();

        bundle.putString("name", payment.payee.name);
        bundle.putString("inn", payment.payee.inn);
        bundle.putString("kpp", payment.payee.kpp);
        bundle.putString("payee", payment.payee.account.number);
        bundle.putString("bik", payment.payee.account.bank.bic);
        bundle.putString("code", payment.uip);
        bundle.putString("income_kind", payment.incomeKind);
        bundle.putString("priority", payment.priority != null ? payment.priority : String.valueOf(5));
        // Stores the text "true" or "false". A null paymentKind gives "false" because
        // equalsIgnoreCase returns false for null.
        bundle.putString(FIELD_PAYMENT_KIND, (VALUE_PAYMENT_KIND.equalsIgnoreCase(payment.paymentKind) ? Boolean.TRUE : Boolean.FALSE).toString());
        bundle.putString("for_self_employed", payment.forSelfEmployed);
        // The notification switch is turned on when either emails or phones are present, so the
        // contact fields are shown filled in.
        if (!TextUtils.isEmpty(payment.sendEmails)) {
            bundle.putString("send_emails", payment.sendEmails);
            bundle.putString("switch_notify", "true");
        }
        if (!TextUtils.isEmpty(payment.sendPhones)) {
            bundle.putString("send_phones", payment.sendPhones);
            bundle.putString("switch_notify", "true");
        }
        if (!TextUtils.isEmpty(payment.scheduleDate)) {
            bundle.putString(FIELD_SCHEDULE_DATE, payment.scheduleDate);
        }

        if (payment.nds != null)
            bundle.putString("nds", String.format("%s;%s", payment.nds.type, payment.nds.percent));
        if (payment.purpose != null)
            bundle.putString("purpose", payment.purpose);
        bundle.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));

        if (!bundle.containsKey("payer.account")) {
            bundle.putString("payer.account", payment.payer.account.number);
        }

        // The prefilled Bundle goes through the ordinary create path. Only then are the payment
        // id, state and priority applied to the built model.
        BankTransferModel model = create(context, api, sources, incomeKinds, bundle);
        model.setPaymentId(payment.id, payment.state);
        model.setPaymentPriority(payment);
        return model;
    }

    /**
     * Views are looked up by field name in the constructor. The casts below rely on create having
     * declared each of those fields with the matching builder method.
     */
    private TemplateView mName;
    private TemplateView mInn;
    private TemplateView mKpp;
    private TemplateView mPayee;
    private TemplateView mBik;
    private TemplateView mCode;
    private TemplateView mPurpose;
    private TemplateView mNds;
    private TDatePicker mScheduleDate;

    private TSwitch mScheduleSwitch;
    private final TSwitch switchPaymentKind;
    private TSwitch mNotifySwitch;
    private TSwitch mSelfEmployedSwitch;
    private TSwitch mUpdateCounterpartySwitch;

    private TemplateView mSendEmails;
    private TemplateView mSendPhones;

    private TComboBoxInfo mPriority;

    private BankTransferModel(Context context, IsFrontApi api, List<PaymentSource> sources, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle bundle) {
        super(context, api, sources, fields, blocks, bundle);

        mName = getViewByFieldName(FIELD_NAME);
        mInn = getViewByFieldName(FIELD_INN);
        mKpp = getViewByFieldName(FIELD_KPP);
        mPayee = getViewByFieldName(FIELD_PAYEE);
        mBik = getViewByFieldName(FIELD_BIK);
        mCode = getViewByFieldName(FIELD_CODE);
        mPurpose = getViewByFieldName("purpose");
        mNds = getViewByFieldName("nds");

        mScheduleDate = (TDatePicker) getViewByFieldName(FIELD_SCHEDULE_DATE);
        mScheduleSwitch = (TSwitch) getViewByFieldName(FIELD_SCHEDULE_SWITCH);
        switchPaymentKind = (TSwitch) getViewByFieldName(FIELD_PAYMENT_KIND);
        mNotifySwitch = (TSwitch) getViewByFieldName("switch_notify");
        mSelfEmployedSwitch = (TSwitch) getViewByFieldName("for_self_employed");
        mUpdateCounterpartySwitch = (TSwitch) getViewByFieldName("update_counterparty");
        mSendEmails = getViewByFieldName("send_emails");
        mSendPhones = getViewByFieldName("send_phones");
        // Priority, send_phones, send_emails and update_counterparty are declared in create, so
        // the lookups and casts below depend on those declarations.
        mPriority = (TComboBoxInfo) getViewByFieldName("priority");
        mPriority.setMessageInfo(R.string.field_priority_info_message);
        // The contact fields and the update switch start hidden. updateCounterpartyNotify and
        // onFieldValueChanged show them once notification is turned on.
        mSendPhones.getView().setVisibility(View.GONE);
        mSendEmails.getView().setVisibility(View.GONE);
        mUpdateCounterpartySwitch.getView().setVisibility(View.GONE);

        // The earliest date that can be picked is the start of tomorrow. For example, at 15:30 on
        // the 10th, the minimum becomes 00:00 on the 11th.
        Calendar defaultMinDate = Calendar.getInstance();
        defaultMinDate.setTime(new Date());
        defaultMinDate.set(Calendar.HOUR_OF_DAY, 0);
        defaultMinDate.set(Calendar.MINUTE, 0);
        defaultMinDate.set(Calendar.SECOND, 0);
        defaultMinDate.set(Calendar.MILLISECOND, 0);
        defaultMinDate.add(Calendar.DAY_OF_MONTH, 1);
        mScheduleDate.setMinDate(defaultMinDate);
        mScheduleDate.setVisibility(View.GONE);
        // A saved schedule date is compared at day precision. The 11th or later turns the switch
        // on and fills the picker. An earlier date shows a blocking error dialog and leaves the
        // switch off. A parse error leaves both the switch and the hidden picker unchanged.
        if (!TextUtils.isEmpty(bundle.getString(FIELD_SCHEDULE_DATE))) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(DateUtils.sServer.parse(bundle.getString(FIELD_SCHEDULE_DATE)));
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (c.compareTo(defaultMinDate) >= 0) {
                    mScheduleSwitch.setValue(true);
                    mScheduleDate.setValue(c);
                    mScheduleDate.updateDateText(true);
                } else {
                    new ExtendedDialogView.MessageDialogBuilder(getContext())
                            .setTitle(R.string.title_error)
                            .setMessage(R.string.msg_schedule_date_expired)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelable(false)
                            .Build()
                            .show();
                }
            } catch (Exception ex) {

            }
        }
        setupCodeFilters((TEditText) mCode);

        ((TEditText) mPayee).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ((TEditText) mInn).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        ((TEditText) mKpp).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        ((TBikEditText) mBik).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        // The payer choice is locked only when the caller asked for it and the Bundle's
        // payer.account matches one of the given sources. Otherwise the combo stays editable.
        if (bundle.containsKey("payer.account") && bundle.getBoolean("__block_source_account_choice", false)) {
            String account = bundle.getString("payer.account");
            for (PaymentSource src: sources) {
                if (src.getAccountNumber().equals(account)) {
                    mComboPayer.setUserInteractionEnabled(false);
                    break;
                }
            }
        }
        // With no income kind given, the first entry of the income kind list is selected.
        if (TextUtils.isEmpty(bundle.getString("income_kind"))) {
            TComboBoxNoDesc incomeKindCombo = (TComboBoxNoDesc) getViewByFieldName(FIELD_INCOME_KIND);
            incomeKindCombo.setSelectedIndex(0);
        }
        ((TCounterpartyEditText)getViewByFieldName("name")).setExternalFilter(true);
    }

    /**
     * Runs the base handling first, then reacts per field. A change to INN or account re-resolves
     * the counterparty, so its stored contacts fill the notification fields.
     */
    @Override
    protected void onFieldValueChanged(TemplateField field, String newValue) {
        super.onFieldValueChanged(field, newValue);
        switch (field.name) {
            case FIELD_INN: updateCounterpartyNotify(newValue, getFieldValue(FIELD_PAYEE)); break;
            case FIELD_PAYEE: updateCounterpartyNotify(getFieldValue(FIELD_INN), newValue); break;
            case FIELD_SCHEDULE_SWITCH:
                if (mScheduleSwitch.isChecked())
                    mScheduleDate.setVisibility(View.VISIBLE);
                else
                    mScheduleDate.setVisibility(View.GONE);
                break;
            case "switch_notify": updateCounterpartyNotify(getFieldValue(FIELD_INN), getFieldValue(FIELD_PAYEE)); break;
            // Editing emails while notification is on shows the update switch, reset to off, when
            // the typed text differs from the counterparty's stored emails or it has no stored
            // contacts. With no matching counterparty, nothing changes.
            case "send_emails": {
                Counterparty senderCounterparty = findCounterparty(getFieldValue(FIELD_INN), getFieldValue(FIELD_PAYEE));
                if (senderCounterparty != null) {
                    if ((senderCounterparty.notificationContacts == null || !newValue.equals(senderCounterparty.notificationContacts.emails)) && mNotifySwitch.isChecked()) {
                        mUpdateCounterpartySwitch.setVisibility(View.VISIBLE);
                        mUpdateCounterpartySwitch.setValue(false);
                    }
                }
                break;
            }
            case "send_phones": {
                Counterparty senderCounterparty = findCounterparty(getFieldValue(FIELD_INN), getFieldValue(FIELD_PAYEE));
                if (senderCounterparty != null) {
                    if ((senderCounterparty.notificationContacts == null || !newValue.equals(senderCounterparty.notificationContacts.phones)) && mNotifySwitch.isChecked()) {
                        mUpdateCounterpartySwitch.setVisibility(View.VISIBLE);
                        mUpdateCounterpartySwitch.setValue(false);
                    }
                }
                break;
            }
        }
    }

    /**
     * Always hides and resets the update switch first, so a stale offer to update the counterparty
     * never survives a new INN or account. If no counterparty matches, or it has no contacts, the
     * fields keep their current text.
     */
    private void updateCounterpartyNotify(String inn, String value) {
        mUpdateCounterpartySwitch.getView().setVisibility(View.GONE);
        mUpdateCounterpartySwitch.setValue(false);
        if (mNotifySwitch.isChecked()) {
            Counterparty senderCounterparty = findCounterparty(inn, value);
            if (senderCounterparty != null && senderCounterparty.notificationContacts != null) {
                mSendEmails.setValue(senderCounterparty.notificationContacts.emails);
                mSendPhones.setValue(senderCounterparty.notificationContacts.phones);
            }
            mSendPhones.getView().setVisibility(View.VISIBLE);
            mSendEmails.getView().setVisibility(View.VISIBLE);
        } else {
            mSendPhones.getView().setVisibility(View.GONE);
            mSendEmails.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Matches on exact equality of both INN and account number. Null emails or phones on the found
     * counterparty are replaced with "" on that object itself, so the equals checks in
     * onFieldValueChanged compare against a string.
     */
    private Counterparty findCounterparty(String inn, String account) {
        Counterparty counterparty = (Counterparty) I.of(App.getBaseComponent().getDataManager().getCountereparties()).first(c -> {
            return c.inn.equals(inn) && c.account.number.equals(account);
        });
        if (counterparty != null && counterparty.notificationContacts != null) {
            if (counterparty.notificationContacts.emails == null) {
                counterparty.notificationContacts.emails = "";
            }
            if (counterparty.notificationContacts.phones == null) {
                counterparty.notificationContacts.phones = "";
            }
        }
        return counterparty;
    }

    /**
     * Evaluated left to right and stops at the first false. If the INN check fails, the base field
     * validation and the schedule check do not run.
     */
    @Override
    public boolean validateFields() {
        return checkInnStatus(mPayee, mInn) && super.validateFields() && validateSchedule();
    }

    /**
     * Fails only when scheduling is on but the picker still holds its default value. In every
     * other case any earlier error on the picker is cleared.
     */
    private boolean validateSchedule() {
        if (mScheduleSwitch.isChecked() && mScheduleDate.isDefaultValue()) {
            mScheduleDate.onErrorFocus(mContext.getString(R.string.error_empty));
            return false;
        }
        mScheduleDate.clearError();
        return true;
    }

    @Override
    public ArrayList<String> getSignExcludedFields() {
        ArrayList<String> excluded = new ArrayList<>();
        excluded.add(FIELD_SCHEDULE_SWITCH);
        return excluded;
    }

    @Override
    public void onCreateTemplateModeSet(boolean isTemplateCreateMode) {
        mNotifySwitch.setVisibility(isTemplateCreateMode ? View.GONE : View.VISIBLE);
        mUpdateCounterpartySwitch.setVisibility(isTemplateCreateMode || !mUpdateCounterpartySwitch.isChecked() ? View.GONE : View.VISIBLE);
        mSendEmails.getView().setVisibility(isTemplateCreateMode ||
                !mNotifySwitch.isChecked() ? View.GONE : View.VISIBLE);
        mSendPhones.getView().setVisibility(isTemplateCreateMode ||
                !mNotifySwitch.isChecked() ? View.GONE : View.VISIBLE);
    }

    @Override
    public CreatePaymentRequest getPaymentObject() {
        PaymentSource source = getSelectedPaymentSource();

        CreatePaymentRequest req = new CreatePaymentRequest();
        double amount = 0.0d;
        // Commas become dots before parsing, so "1500,75" gives 1500.75. If parsing throws, the
        // amount stays 0.0.
        try {
            amount = Double.parseDouble(getAmount().replace(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Payment model = new Payment(null, null, getCurrentDate(), amount);

        TemplateView incomeKind = getViewByFieldName(FIELD_INCOME_KIND);
        model.incomeKind = incomeKind.getValue();
        // Only an all-digit income kind is sent. For example, "2" is kept, while any value
        // containing another character becomes "".
        if (!TextUtils.isEmpty(model.incomeKind)) {
            if (!TextUtils.isDigitsOnly(model.incomeKind))
                model.incomeKind = "";
        }

        model.id = mDocumentId;
        model.purpose = formatNdsStr(mPurpose.getValue());
        model.priority = getViewByFieldName("priority").getValue();
        model.number = "auto";
        // The currency and payer come from the selected payment source, not from form fields.
        model.currency = source.getCurrency();
        model.payer = source.getPayer();
        Payee payee = new Payee();
        payee.kpp = mKpp.getValue();
        payee.name = mName.getValue();
        Account account = new Account(mPayee.getValue());
        account.bank = new Bank(mBik.getValue());
        payee.account = account;
        payee.inn = mInn.getValue();
        model.payee = payee;
        model.uip = mCode.getValue();
        model.forSelfEmployed = mSelfEmployedSwitch.getValue();
        // A schedule date is sent only when the switch is on and a date was picked. Otherwise the
        // switch is also turned off, so the form matches what is sent.
        if (mScheduleSwitch.isChecked() && !mScheduleDate.isDefaultValue()) {
            model.scheduleDate = mScheduleDate.getValue();
        } else {
            mScheduleSwitch.setValue(false);
        }
        if (switchPaymentKind.isChecked()) {
            model.paymentKind = VALUE_PAYMENT_KIND;
        } else {
            model.paymentKind = null;
        }

        // The VAT field value is split on ';'. Exactly two parts, as in "type;percent" from the
        // Bundle, fill calcKind and body. Any other count, including an empty value, sends no VAT
        // object.
        String str = mNds.getValue();
        String[] parts = str.split(";");
        if (parts.length == 2) {
            Nds nds = new Nds();
            nds.calcKind = parts[0];
            nds.body = parts[1];
            model.nds = nds;
        }

        // Contacts are attached only while the notify switch is on. Text typed in the hidden
        // fields is otherwise not sent.
        if (mNotifySwitch.isChecked()) {
            model.sendEmails = getFieldValue("send_emails");
            model.sendPhones = getFieldValue("send_phones");
        }
        req.payment = model;
        return req;
    }

}
