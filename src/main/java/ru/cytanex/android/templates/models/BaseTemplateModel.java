/*
 * Shared base for payment template models. It supplies the default definitions for the payer
 * account combo and the amount field, plus the blocks that hold them, and binds the payer combo to
 * the model's payment targets. Each constructor first delegates to the superclass and then looks
 * up the payer and amount views by field name. The class also holds per-document state (the
 * editable document id and the debit priority) and pings the session on every field change. Static
 * helpers build regex validation rules for subclasses.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.DataBinder;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewFactory;
import ru.cytanex.android.templates.views.IAccountComboBox;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TemplateViewFactoryProxy;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public abstract class BaseTemplateModel extends TemplateModel {
    /**
     * Applied only by setupCodeFilters, which caps the code field's input at this many characters.
     */
    private static final int FIELD_CODE_MAX_LENGTH = 25;
    /**
     * Matches an account number that starts with one of the listed prefixes and continues with
     * digits only. For example "40817810..." matches through 40817, while "40702..." does not.
     * checkInnStatus uses it to let such accounts have an empty INN.
     */
    protected static final Pattern PATTERN_ACCOUNT_PHYSICAL = Pattern.compile("^(?>423|426|455|457|40803|40810|40813|40817|40820|40802)\\d*$");

    public final static String TYPE_EDIT_PURPOSE = "purpose";
    public final static String TYPE_EDIT_AMOUNT = "amount";
    public final static String TYPE_SWITCH = "switch";

    public static final String FIELD_PURPOSE = "purpose";
    public static final String FIELD_NDS = "nds";
    public static final String FIELD_PRIORITY = "priority";
    public static final String FIELD_TEMPLATE_NAME = "template_name";

    public static final String FIELD_FOR_SELF_EMPLOYED = "for_self_employed";
    public static final String FIELD_UPDATE_COUNTERPARTY_SWITCH = "update_counterparty";
    public static final String FIELD_NOTIFY_COUNTERPARTY_SWITCH = "switch_notify";
    public static final String FIELD_NOTIFY_COUNTERPARTY_PHONES = "send_phones";
    public static final String FIELD_NOTIFY_COUNTERPARTY_EMAILS = "send_emails";

    public final static String EXTRA_BLOCK_SOURCE_CHOICE = "__block_source_account_choice";

    private SessionManager mSessionManager;
    protected IAccountComboBox mComboPayer;
    protected TemplateView mAmountEdit;

    /**
     * id платежа или шаблона
     */
    protected String mDocumentId = null;

    /**
     * Приоритет списания средств со счёта
     * По умолчанию используется 5
     */
    protected String mPaymentPriority = null;

    public BaseTemplateModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources,
                             List<TemplateField> fields, List<TemplateBlock> blocks,
                             TemplateViewFactory factory, Bundle state) {
        super(context, api, paymentSources, fields, blocks, factory, state);
        // Runs after super(...) returns, so the lookups can see the views the superclass has set
        // up. If the payer view does not implement IAccountComboBox, the cast throws
        // ClassCastException.
        sharedConstruct();
    }

    public BaseTemplateModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources,
                             Template template, List<TemplateBlock> blocks,
                             TemplateViewFactory factory, Bundle state) {
        super(context, api, paymentSources, template, blocks, factory, state);
        sharedConstruct();
    }

    public BaseTemplateModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources,
                             List<TemplateField> fields, List<TemplateBlock> blocks, Bundle state) {
        // Convenience form that fills in a new TemplateViewFactoryProxy as the view factory.
        this(context, api, paymentSources, fields, blocks, new TemplateViewFactoryProxy(), state);
    }

    public BaseTemplateModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources,
                             Template template, List<TemplateBlock> blocks, Bundle state) {
        this(context, api, paymentSources, template, blocks, new TemplateViewFactoryProxy(), state);
    }

    private void sharedConstruct() {
        // These names must match the names given in createPayerField and createAmountField, or the
        // lookups will not find those views.
        mComboPayer = (IAccountComboBox) getViewByFieldName("payer.account");
        mAmountEdit = getViewByFieldName("amount");
        mSessionManager = App.getBaseComponent().getSessionManager();
    }

    @Override
    protected TemplateField createAmountField(Context context) {
        TemplateField fAmount = new TemplateField();
        fAmount.type = "decimal";
        fAmount.label = context.getString(R.string.amount);
        fAmount.control = new TemplateControl("edit");
        fAmount.hint = context.getString(R.string.amount_hint);
        fAmount.name = "amount";
        return fAmount;
    }

    @Override
    protected TemplateField createPayerField(Context context) {
        TemplateField template = new TemplateField();
        template.name = "payer.account";
        template.label = context.getString(R.string.pay_from);
        template.control = new TemplateControl("combo");
        return template;
    }

    @Override
    protected TemplateBlock createPayerBlock(Context context) {
        return new TemplateBlock(Integer.MIN_VALUE, null);
    }

    @Override
    public PaymentSource getSelectedPaymentSource() {
        // Delegates to the payer combo, so the result is whatever account the user has currently
        // picked there.
        return mComboPayer.getSelected();
    }

    @Override
    protected TemplateBlock createAmountBlock(Context context) {
        return new TemplateBlock(Integer.MAX_VALUE, null);
    }

    @Override
    protected ViewGroup createRootView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    @Override
    protected Map<String, DataBinder> getDataBinders() {
        // Holds a single binder, keyed by the payer field name. When it is bound, the combo is
        // filled from model.getPaymentTargets().
        HashMap<String, DataBinder> resultBinders = new HashMap<>(0);
        DataBinder combo = new DataBinder() {
            @Override
            public void bind(TemplateModel model, TemplateView view) {
                ((IAccountComboBox) view).setData(model.getPaymentTargets());
            }
        };
        resultBinders.put("payer.account", combo);
        return resultBinders;
    }

    /**
     * Возвращает счет по умолчанию среди источников платежа
     *
     * @return источник платежа, соответствующий дефолтному счету, или null, если такого нет
     */
    protected PaymentSource getDefaultPaymentSource() {
        // Returns the first source whose account is flagged isDefault, so list order decides which
        // one wins if several are flagged. An empty list, or no flagged account, gives null.
        for (PaymentSource paymentSource : mPaymentSources) {
            if (paymentSource.getAccount().isDefault) {
                return paymentSource;
            }
        }
        return null;
    }

    protected String getCurrentDate() {
        // Formats the current moment with the shared server formatter from DateUtils.
        return DateUtils.sServer.format(new Date());
    }

    /**
     * Fails only when the account is not a physical-person account and the INN is empty. For
     * example, "40702..." with an empty INN shows the empty-field error and returns false.
     * "40817..." with an empty INN clears the error and returns true.
     */
    protected boolean checkInnStatus(TemplateView bankAccount, TemplateView textInn) {
        //для счетов физических лиц ИНН может быть пустым
        if (!PATTERN_ACCOUNT_PHYSICAL.matcher(bankAccount.getValue()).matches() &&
                TextUtils.isEmpty(textInn.getValue())) {
            textInn.onErrorFocus(mContext.getString(R.string.error_empty));
            return false;
        } else {
            textInn.clearError();
            return true;
        }
    }

    public void setPaymentId(String paymentId, String mode) {
        // The id is stored only in "editable" mode. Any other mode leaves the previous value of
        // mDocumentId unchanged.
        if ("editable".equals(mode)) {
            mDocumentId = paymentId;
        }
    }

    public void setPaymentPriority(Payment payment) {
        // A null priority on the payment falls back to "5". The payment argument itself must not
        // be null.
        if (payment.priority != null) {
            mPaymentPriority = payment.priority;
        } else {
            mPaymentPriority = "5";
        }
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        // Guards against a null session manager, because onFieldValueChanged may fire while
        // mSessionManager is still unset.
        if (mSessionManager != null) {
            mSessionManager.ping();
        }
    }

    protected void setupCodeFilters(TEditText codeView) {
        EditText editText = codeView.getEditText();
        InputFilter[] oldFilters = editText.getFilters();
        // Grows the filter array by one so the existing filters are kept. For example, two old
        // filters become an array of three, with the length filter at index 2. Calling this twice
        // adds a second length filter.
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        if (oldFilters.length > 0) {
            System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        }
        newFilters[oldFilters.length] = new InputFilter.LengthFilter(FIELD_CODE_MAX_LENGTH);
        editText.setFilters(newFilters);
    }

    protected static TemplateField.ValidationRule ruleNotEmpty(String errorMessage) {
        // (?s) lets the dot match line breaks, so multi-line text with at least one character
        // passes and only empty text fails.
        return new TemplateField.ValidationRule("(?s).+", errorMessage);
    }

    protected static TemplateField.ValidationRule ruleMaxLength(int maxLength, String errorMessage) {
        // The minimum of 0 means an empty value also satisfies this rule.
        return ruleLength(0, maxLength, errorMessage);
    }

    protected static TemplateField.ValidationRule ruleLength(int minLength, int maxLength, String errorMessage) {
        // The bounds go straight into the regex quantifier. For example, ruleLength(2, 5, msg)
        // produces "(?s).{2,5}".
        return new TemplateField.ValidationRule("(?s).{" + minLength + "," + maxLength + "}", errorMessage);
    }

    protected static List<TemplateField.ValidationRule> rulesMerge(TemplateField.ValidationRule... rules) {
        // Arrays.asList returns a fixed-size list backed by the varargs array, so adding to or
        // removing from it throws.
        return Arrays.asList(rules);
    }

    protected static String formatNdsStr(String nds) {
        // A null input returns null. Otherwise it rewrites any case mix of the word that stands
        // between word boundaries to uppercase "НДС".
        return nds == null ? null : nds.replaceAll("\\b[Нн][Дд][Сс]\\b", "НДС");
    }

    protected static TemplateField.ValidationRule ruleOnlyNumbers(String errorMessage) {
        // The * quantifier lets an empty string pass, so pair this with ruleNotEmpty when a value
        // is required.
        return new TemplateField.ValidationRule("^[0-9]*$", errorMessage);
    }
}
