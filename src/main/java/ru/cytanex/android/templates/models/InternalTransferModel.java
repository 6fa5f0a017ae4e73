/*
 * Builds and runs the form for a payment to a payee identified by name, INN, KPP, account and BIK.
 * A static factory lays out the fields with TemplateBuilder, optionally filling defaults from an
 * existing Payment. The private constructor caches the field views, limits input lengths and
 * applies the schedule-date rules. Edits arrive through onFieldValueChanged, which toggles the
 * date picker and keeps the notification contacts and the update-counterparty switch in step with
 * the counterparty matched by INN and account. Before submission, validateFields checks the inputs
 * and getPaymentObject copies the cached views into a CreatePaymentRequest.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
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
 * Field views are cached as members so the handlers and getPaymentObject can use them without a
 * lookup. The casts to TDatePicker, TSwitch and TComboBoxInfo need the builder to have made those
 * view types for the matching field names.
 */
public class InternalTransferModel extends BaseTemplateModel {
    /**
     * Field names are the keys shared by the builder calls, the defaults Bundle and the switch in
     * onFieldValueChanged; renaming one must be done in all three places.
     */
    public static final String FIELD_INN = "inn";
    public static final String FIELD_PAYEE = "payee";
    public static final String FIELD_INCOME_KIND = "income_kind";

    private static final String FIELD_NAME = "name";
    private static final String FIELD_KPP = "kpp";
    private static final String FIELD_BIK = "bik";
    private static final String FIELD_CODE = "code";
    private static final String FIELD_SCHEDULE_SWITCH = "switch_schedule";
    private static final String FIELD_SCHEDULE_DATE = "schedule_date";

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
    private TSwitch mNotifySwitch;
    private TSwitch mSelfEmployedSwitch;
    private TSwitch mUpdateCounterpartySwitch;
    private TemplateView mSendEmails;
    private TemplateView mSendPhones;
    private TComboBoxInfo mPriority;

    /**
     * Fills missing defaults, builds a single block of fields and hands the fields and blocks to
     * the private constructor. A null defaults Bundle is replaced by an empty one, so later
     * getString calls on it return null rather than failing.
     */
    public static InternalTransferModel create(Context context, IsFrontApi api,
            List<PaymentSource> paymentSources, List<TemplateControl.Item> bikItems,
            List<TemplateControl.Item> incomeKindItems, Bundle defaults) {
        if(defaults == null) {
            defaults = new Bundle();
        }
        // When BIK items exist, the first item's value is written into defaults, replacing any BIK
        // already present.
        if(bikItems != null && !bikItems.isEmpty()) {
            defaults.putString(FIELD_BIK, bikItems.get(0).value);
        }
        // Priority choices are the strings "1" to "5"; the loop bounds are inclusive, giving five
        // items.
        List<TemplateControl.Item> items = new ArrayList<>();
        for(int i = 1; i <= 5; i++) {
            items.add(new TemplateControl.Item(Integer.toString(i)));
        }
        // Priority defaults to "5" only when the caller gave none, so a supplied priority is kept.
        if(defaults.getString("priority") == null) {
            defaults.putString("priority", "5");
        }
        // The mandatory rule list is reused for name, payee account and amount. Purpose also gets
        // a 210-character maximum, checked before the not-empty rule.
        TemplateField.ValidationRule mandatoryRule = ruleNotEmpty(context.getString(R.string.error_empty));
        TemplateField.ValidationRule maxLengthRule = ruleMaxLength(210, context.getString(R.string.error_purpose_max_length));
        List<TemplateField.ValidationRule> mandatoryRules = rulesMerge(mandatoryRule);
        // The field names passed here are the ones the constructor looks up with
        // getViewByFieldName; a name missing here gives a null view there. "nds" is an empty view
        // whose value holds a "type;percent" string.
        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(0)
                .addCounterpartyEditText(FIELD_NAME,
                        "Имя получателя",
                        "string",
                        "Введите имя получателя",
                        mandatoryRules)
                .addEditText(FIELD_INN, "ИНН получателя", "integer", "Введите ИНН получателя")
                .addEditText(FIELD_KPP, "КПП получателя", "integer", "Введите КПП получателя")
                .addEditText(FIELD_PAYEE, "Расчетный счет получателя", "integer",
                        "Введите расчетный счет получателя",
                        mandatoryRules)
                .addComboBox(FIELD_BIK, "БИК банка получателя", bikItems)
                .addEditText(FIELD_CODE, "Код платежа", "string", "Введите код платежа")
                .addComboBoxInfo("priority", context.getString(R.string.payment_priority_title), items)
                .addComboBoxNoDesc(FIELD_INCOME_KIND, context.getString(R.string.income_kind_label), incomeKindItems)
                .addAmountEdit("amount", "Сумма", "Введите сумму", mandatoryRules)
                .addPurposeEditText("purpose", "Назначение платежа", "Введите назначение платежа",
                        rulesMerge(maxLengthRule, mandatoryRule))
                .addEmptyView("nds")
                .addSwitch(FIELD_SCHEDULE_SWITCH, context.getString(R.string.schedule_payment_title), null)
                .addDatePicker(FIELD_SCHEDULE_DATE, context.getString(R.string.schedule_date_title), null)
                .addSwitch("switch_notify", context.getString(R.string.counterparty_notify), null)
                .addSwitch("for_self_employed", context.getString(R.string.for_self_employed), null)
                .addEditText("send_phones", "Номер телефона", "string", "Введите номер")
                .addEditText("send_emails", "Адрес e-mail", "string", "Введите e-mail")
                .addSwitch("update_counterparty", context.getString(R.string.counterparty_update), null)
                .addTemplateNameField()
                .buildBlock();

        // build runs before getFields and getBlocks are read for the model.
        builder.build();
        InternalTransferModel model = new InternalTransferModel(context, api, paymentSources,
                builder.getFields(), builder.getBlocks(), defaults);
        return model;
    }

    /**
     * Prefills defaults from an existing payment, then delegates to the other create. expload, its
     * payee, payee account, bank and amount must be non-null. Its payer account is read only when
     * defaults lack "payer.account".
     */
    public static InternalTransferModel create(Context context, IsFrontApi api,
                                           List<PaymentSource> paymentSources, List<TemplateControl.Item> bikItems,
                                           List<TemplateControl.Item> incomeKindItems, Bundle defaults, Payment expload) {
        if(defaults == null) {
            defaults = new Bundle();
        }

        defaults.putString(FIELD_NAME, expload.payee.name);
        defaults.putString(FIELD_INN, expload.payee.inn);
        defaults.putString(FIELD_KPP, expload.payee.kpp);
        defaults.putString(FIELD_PAYEE, expload.payee.account.number);
        defaults.putString(FIELD_BIK, expload.payee.account.bank.bic);
        // A null priority on the payment falls back to "5", the same value the other create uses.
        defaults.putString("priority", expload.priority != null ? expload.priority: "5");
        defaults.putString(FIELD_CODE, expload.uip);
        defaults.putString(FIELD_INCOME_KIND, expload.incomeKind);
        defaults.putString("for_self_employed", expload.forSelfEmployed);
        // A non-empty email or phone list also sets "switch_notify" to "true"; either one alone is
        // enough.
        if(!TextUtils.isEmpty(expload.sendEmails)) {
            defaults.putString("send_emails", expload.sendEmails);
            defaults.putString("switch_notify", "true");
        }
        if(!TextUtils.isEmpty(expload.sendPhones)) {
            defaults.putString("send_phones", expload.sendPhones);
            defaults.putString("switch_notify", "true");
        }
        if(!TextUtils.isEmpty(expload.scheduleDate)) {
            defaults.putString("schedule_date", expload.scheduleDate);
        }

        if(expload.nds != null) {
            // The type and percent are joined with ";", for example type "a" and percent "10" give
            // "a;10", which getPaymentObject later splits back into two parts.
            defaults.putString("nds", String.format("%s;%s", expload.nds.type, expload.nds.percent));
        }
        if(expload.purpose != null) {
            defaults.putString("purpose", expload.purpose);
        }

        defaults.putString("amount", ResourceUtils.amountFormat(expload.amount.doubleValue()));
        // An account already in defaults wins over the payment's payer account.
        if(!defaults.containsKey("payer.account")) {
            defaults.putString("payer.account", expload.payer.account.number);
        }

        // The id and state are set after construction, once the delegated create has built the
        // model.
        InternalTransferModel model = create(context, api, paymentSources, bikItems, incomeKindItems, defaults);
        model.setPaymentId(expload.id, expload.state);
        model.setPaymentPriority(expload);

        return model;
    }

    /**
     * Runs after the base constructor has built the views from the fields. Each getViewByFieldName
     * name below must match a field added in create.
     */
    private InternalTransferModel(Context context, IsFrontApi api,
            List<PaymentSource> paymentSources, List<TemplateField>
            additionFields, List<TemplateBlock> blocks, Bundle defaults) {
        super(context, api, paymentSources, additionFields, blocks, defaults);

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
        mNotifySwitch = (TSwitch) getViewByFieldName("switch_notify");
        mSelfEmployedSwitch = (TSwitch) getViewByFieldName("for_self_employed");
        mUpdateCounterpartySwitch = (TSwitch) getViewByFieldName("update_counterparty");
        mSendEmails = getViewByFieldName("send_emails");
        mSendPhones = getViewByFieldName("send_phones");

        // Contact fields and the update switch start hidden; updateCounterpartyNotify shows the
        // contact fields when notification is on.
        mSendPhones.getView().setVisibility(View.GONE);
        mSendEmails.getView().setVisibility(View.GONE);
        mUpdateCounterpartySwitch.getView().setVisibility(View.GONE);

        mPriority = (TComboBoxInfo) getViewByFieldName("priority");
        mPriority.setMessageInfo(R.string.field_priority_info_message);

        // The earliest allowed schedule date is tomorrow at midnight
        final Calendar today = Calendar.getInstance();
        Date now = new Date();
        today.setTime(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // For a current time of 15:30, the four set calls give 00:00:00.000 of the same day and
        // add moves this to 00:00 of the next day. Calendar.add rolls the month and year over.
        today.add(Calendar.DATE, 1);

        mScheduleDate.setMinDate(today);
        // The picker stays hidden until the schedule switch is checked in onFieldValueChanged.
        mScheduleDate.setVisibility(View.GONE);

        // A stored schedule date is parsed with DateUtils.sServer and cut to midnight, so
        // compareTo compares whole days only. A parse failure is caught and logged, and the date
        // is ignored.
        String dateStr = defaults.getString(FIELD_SCHEDULE_DATE);
        if(!TextUtils.isEmpty(dateStr)) {
            try {
                Calendar newDate = Calendar.getInstance();
                newDate.setTime(DateUtils.sServer.parse(defaults.getString(FIELD_SCHEDULE_DATE)));
                newDate.set(Calendar.HOUR_OF_DAY, 0);
                newDate.set(Calendar.MINUTE, 0);
                newDate.set(Calendar.SECOND, 0);
                newDate.set(Calendar.MILLISECOND, 0);
                int result = newDate.compareTo(today);
                // A date on or after tomorrow turns the switch on and fills the picker. A date of
                // today or earlier leaves both untouched and shows an error dialog instead.
                if(result >= 0) {
                    mScheduleSwitch.setValue(true);
                    mScheduleDate.setValue(newDate);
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
            } catch (Exception e) {
                Log.d("LOG", e.getLocalizedMessage());
            }
        }

        // Length filters cap the account at 20 characters, INN at 12 and KPP at 9. Each setFilters
        // call replaces any filters the view had before.
        setupCodeFilters((TEditText) mCode);
        ((TEditText) mPayee).getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        ((TEditText) mInn).getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        ((TEditText) mKpp).getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});

        // The payer combo is locked only when the caller asked for it with
        // "__block_source_account_choice" and the given account matches one of the payment
        // sources.
        if (defaults.containsKey("payer.account")) {
            if ( defaults.getBoolean("__block_source_account_choice", false)){
                String paramAccount = defaults.getString("payer.account");

                for (PaymentSource item : paymentSources) {
                    if (item.getAccountNumber().equals(paramAccount)) {
                        mComboPayer.setUserInteractionEnabled(false);
                        break;
                    }
                }
            }
        }

        // Without a stored income kind, the first item is selected so the field is never left
        // empty.
        if(TextUtils.isEmpty(defaults.getString(FIELD_INCOME_KIND))) {
            ((TComboBoxNoDesc) getViewByFieldName(FIELD_INCOME_KIND)).setSelectedIndex(0);
        }

        ((TCounterpartyEditText) getViewByFieldName(FIELD_NAME)).setInternalFilter(true);
    }

    /**
     * The base handler runs first, so getFieldValue already returns the new value for the field
     * that changed.
     */
    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        super.onFieldValueChanged(field, value);

        switch (field.name) {
            case FIELD_SCHEDULE_SWITCH:
                if (mScheduleSwitch.isChecked()) {
                    mScheduleDate.setVisibility(View.VISIBLE);
                } else {
                    mScheduleDate.setVisibility(View.GONE);
                }
                break;
            // Changing the INN, account or notify switch reloads the contacts for the current
            // pair. The changed field's own value is passed directly and the other one is read
            // from the form.
            case FIELD_INN:
                updateCounterpartyNotify(value, getFieldValue(FIELD_PAYEE));
                break;
            case FIELD_PAYEE:
                updateCounterpartyNotify(getFieldValue(FIELD_INN), value);
                break;
            case "switch_notify":
                updateCounterpartyNotify(getFieldValue(FIELD_INN), getFieldValue(FIELD_PAYEE));
                break;
            // The update-counterparty switch is shown, reset to off, when notification is on, a
            // matching counterparty exists and the typed emails differ from its stored ones or it
            // has no stored contacts.
            case "send_emails": {
                Counterparty counterparty = findCounterparty(getFieldValue(FIELD_INN), getFieldValue(FIELD_PAYEE));
                if(counterparty != null
                        && (counterparty.notificationContacts == null || !value.equals(counterparty.notificationContacts.emails))
                        && mNotifySwitch.isChecked()
                        ) {
                    mUpdateCounterpartySwitch.setVisibility(View.VISIBLE);
                    mUpdateCounterpartySwitch.setValue(false);
                }
                break;
            }
            // Same rule as for emails, compared against the stored phones.
            case "send_phones": {
                Counterparty counterparty = findCounterparty(getFieldValue(FIELD_INN), getFieldValue(FIELD_PAYEE));
                if(counterparty != null
                        && (counterparty.notificationContacts == null || !value.equals(counterparty.notificationContacts.phones))
                        && mNotifySwitch.isChecked()) {
                    mUpdateCounterpartySwitch.setVisibility(View.VISIBLE);
                    mUpdateCounterpartySwitch.setValue(false);
                }
                break;
            }
        }
    }

    /**
     * Hides and clears the update switch on every call, so a change of INN, account or notify
     * starts over. With notification on, a matching counterparty's contacts are copied into the
     * fields and both fields are shown; otherwise they are hidden. The typed values are kept
     * either way.
     */
    private void updateCounterpartyNotify(String inn, String account) {
        mUpdateCounterpartySwitch.getView().setVisibility(View.GONE);
        mUpdateCounterpartySwitch.setValue(false);
        if(mNotifySwitch.isChecked()) {
            Counterparty counterparty = findCounterparty(inn, account);
            if(counterparty != null && counterparty.notificationContacts != null) {
                mSendEmails.setValue(counterparty.notificationContacts.emails);
                mSendPhones.setValue(counterparty.notificationContacts.phones);
            }

            mSendPhones.getView().setVisibility(View.VISIBLE);
            mSendEmails.getView().setVisibility(View.VISIBLE);
        } else {
            mSendPhones.getView().setVisibility(View.GONE);
            mSendEmails.getView().setVisibility(View.GONE);
        }
    }

    /**
     * The lambda matches a counterparty whose INN and account number equal the arguments; the
     * result may be null. Null emails or phones on its contacts are set to empty strings, so the
     * field values they are copied into are never null.
     */
    private Counterparty findCounterparty(final String payeeInn, final String payeeAccount) {
        Counterparty result = (Counterparty) I.of(App.getBaseComponent().getDataManager().getCountereparties())
                .first(counterparty -> counterparty.inn.equals(payeeInn) && counterparty.account.number.equals(payeeAccount));
        if(result != null && result.notificationContacts != null) {
            if(result.notificationContacts.emails == null) {
                result.notificationContacts.emails = "";
            }
            if(result.notificationContacts.phones == null) {
                result.notificationContacts.phones = "";
            }
        }
        return result;
    }

    /**
     * The && chain stops at the first failure. When the INN check fails, the base rules and the
     * schedule check do not run, and their errors are not shown.
     */
    @Override
    public boolean validateFields() {
        boolean platejchikValid = checkInnStatus(mPayee, mInn);
        return platejchikValid && super.validateFields() && validateSchedule();
    }

    /**
     * Only the schedule switch is left out of signing; the schedule date itself is not excluded.
     */
    @Override
    public ArrayList<String> getSignExcludedFields() {
        ArrayList<String> excluded = new ArrayList<>();
        excluded.add(FIELD_SCHEDULE_SWITCH);
        return excluded;
    }

    /**
     * Fails only when scheduling is on and the picker still holds its default value. In every
     * other case any earlier error is cleared.
     */
    private boolean validateSchedule() {
        if (mScheduleSwitch.isChecked()) {
            if(mScheduleDate.isDefaultValue()) {
                mScheduleDate.onErrorFocus(mContext.getString(R.string.error_empty));
                return false;
            }
        }
        mScheduleDate.clearError();
        return true;
    }

    /**
     * In template mode all notification controls are hidden. Outside it, the update switch is
     * shown only if it is checked and the contact fields only if notification is on.
     */
    @Override
    public void onCreateTemplateModeSet(boolean isTemplateMode) {
        mNotifySwitch.setVisibility(isTemplateMode ? View.GONE: View.VISIBLE);
        mUpdateCounterpartySwitch.setVisibility(isTemplateMode || !mUpdateCounterpartySwitch.isChecked()
                ? View.GONE: View.VISIBLE);
        mSendEmails.getView().setVisibility(isTemplateMode || !mNotifySwitch.isChecked() ? View.GONE: View.VISIBLE);
        mSendPhones.getView().setVisibility(isTemplateMode || !mNotifySwitch.isChecked() ? View.GONE: View.VISIBLE);
    }

    /**
     * Reads the cached views into a new Payment. An unselected payer leaves currency and payer
     * null.
     */
    @Override
    public CreatePaymentRequest getPaymentObject() {
        PaymentSource selectedPayer = getSelectedPaymentSource();

        CreatePaymentRequest payRequest = new CreatePaymentRequest();

        Double amount;
        // The comma is swapped for a dot before parsing, so "12,50" becomes 12.5. Unparseable text
        // gives a null amount instead of an exception.
        try {
            amount = Double.parseDouble(getAmount().replace(",", "."));
        } catch (Exception e){
            e.printStackTrace();
            amount = null;
        }

        Payment payment = new Payment(null, null, getCurrentDate(), amount);
        payment.incomeKind = getViewByFieldName(FIELD_INCOME_KIND).getValue();
        // A non-empty income kind that is not all digits is sent as empty: "01" is kept, "ab"
        // becomes "".
        if(!TextUtils.isEmpty(payment.incomeKind) && !TextUtils.isDigitsOnly(payment.incomeKind)) {
            payment.incomeKind = "";
        }
        payment.id = mDocumentId;
        payment.purpose = formatNdsStr(mPurpose.getValue());
        payment.priority = getViewByFieldName("priority").getValue();
        payment.number = "auto";
        payment.currency = selectedPayer != null ? selectedPayer.getCurrency() : null;
        payment.payer = selectedPayer != null ? selectedPayer.getPayer() : null;

        payment.payee = new Payee();
        payment.payee.kpp = mKpp.getValue();
        payment.payee.name = mName.getValue();
        payment.payee.account = new Account(mPayee.getValue());
        payment.payee.account.bank = new Bank(mBik.getValue());
        payment.payee.inn = mInn.getValue();
        payment.uip = mCode.getValue();
        payment.forSelfEmployed = mSelfEmployedSwitch.getValue();

        // A checked switch with the picker still at its default turns the switch off as a side
        // effect, and no schedule date is sent.
        if (mScheduleSwitch.isChecked() && !mScheduleDate.isDefaultValue()) {
            payment.scheduleDate = mScheduleDate.getValue();
        } else {
            mScheduleSwitch.setValue(false);
        }

        // String.split drops trailing empty parts: "a;10" gives two parts and sets Nds, while "a;"
        // or an empty value gives one part and no Nds.
        String[] nds = mNds.getValue().split(";");
        if (nds.length == 2) {
            payment.nds = new Nds();
            payment.nds.calcKind = nds[0];
            payment.nds.body = nds[1];
        }

        // Contacts are sent only while notification is on; otherwise both stay unset even if the
        // fields hold text.
        if (mNotifySwitch.isChecked()) {
            payment.sendEmails = getFieldValue("send_emails");
            payment.sendPhones = getFieldValue("send_phones");
        }

        payRequest.payment = payment;

        return payRequest;
    }


}
