/*
 * Drives a currency exchange form between a payer and a payee source: it builds the fields,
 * prefills them from a calculator bundle or an earlier payment, and keeps the debit and credit
 * amounts consistent with the current rate. The rate is fetched from the RateConverter for the
 * selected currency pair whenever an account or the rate type changes. Edits to either amount
 * recompute the other through mRate, or through a user-entered rate when one is set. Programmatic
 * writes to the amount fields happen with mSkip set, so the text watchers do not recompute in a
 * loop. Changing the payer refilters the payee list, and an unsupported currency pair clears the
 * other picker; once validateFields succeeds, getPaymentObject turns the selections, both amounts
 * and the rate into an exchange request.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.IAccountComboBox;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.android.templates.views.TComboBox;
import ru.cytanex.android.templates.views.TRate;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateCurrencyExchangeRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Credit;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Debit;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Rate;
import ru.cytanex.api.model.RateInfo;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import rx.Observable;

import spike.i.I;

public class CurrencyTransferModel extends BaseTemplateModel {
    /**
     * Field names also serve as keys of the argument bundle that create reads and fills, so a
     * caller can preset a field by putting a string under its name.
     */
    public static final String FIELD_RATE_TYPE = "rate_type";
    public static final String STANDARD = "standard";
    public static final String INDIVIDUAL = "individual";
    public static final String FIELD_AMOUNT_IN = "amount_in";
    public static final String FIELD_AMOUNT_OUT = "amount_out";
    public static final String FIELD_RATE = "rate";
    /**
     * Keys used only in a calculator hand-off bundle: FROM_CALC turns that path on, CALC_CURRENCY
     * and CALC_SELL choose which side is narrowed to that currency, and CALC_RESULT holds the list
     * of ConversionResult.
     */
    public static final String CALC_CURRENCY = "calc_currency";
    public static final String FROM_CALC = "from_calc";
    public static final String CALC_SELL = "calc_sell";
    public static final String CALC_RESULT = "calc_result";
    private final IAccountComboBox mComboPayee;
    private final TAmountEditText mAmountOut;
    private final TAmountEditText mAmountIn;
    private final TComboBox mRateType;
    private final TRate mRateField;
    private final RateConverter mConverter;

    /**
     * Rate last returned by the converter for the selected pair, or null when either side is
     * unselected or the converter gives none; its type picks the direction of conversion, and its
     * value is divided by its scale before use.
     */
    private Rate mRate;
    /**
     * Rate typed by the user in individual mode; zero means none, and any positive value overrides
     * mRate.value in every amount calculation.
     */
    private double mCustomRateValue;
    // Suppresses recursive recalculation while amounts are set programmatically
    private boolean mSkip = false;
    /**
     * Full list of payee sources, kept so the payee picker can be rebuilt from it, minus the
     * payer's account, each time the payer changes.
     */
    private List<PaymentSource> mPaymentSourcesIn;

    /**
     * Looks up the built views by field name and casts each to its concrete type, so these names
     * must match those declared in create. mComboPayer comes from the base class, while the payee
     * picker is filled here with the payee sources. Each amount field is tied to the picker on its
     * own side, and the custom watchers are installed last, once every view is in place.
     */
    private CurrencyTransferModel(Context context,
                                  IsFrontApi isFrontApi,
                                  List<PaymentSource> paymentSourcesOut,
                                  List<PaymentSource> paymentSourcesIn,
                                  List<TemplateField> fields,
                                  List<TemplateBlock> blocks,
                                  RateConverter converter,
                                  Bundle savedContext) {
        super(context, isFrontApi, paymentSourcesOut, fields, blocks, savedContext);

        mConverter = converter;
        mPaymentSourcesIn = paymentSourcesIn;
        mComboPayee = (TAccountComboBox) getViewByFieldName("payee.account");
        mComboPayee.setData(mPaymentSourcesIn);
        mComboPayee.setupInitialValues();

        mAmountOut = (TAmountEditText) getViewByFieldName(FIELD_AMOUNT_OUT);
        mAmountOut.setPaymentSourceSelector(mComboPayer);
        mAmountIn = (TAmountEditText) getViewByFieldName(FIELD_AMOUNT_IN);
        mAmountIn.setPaymentSourceSelector(mComboPayee);
        mRateType = (TComboBox) getViewByFieldName(FIELD_RATE_TYPE);
        mRateField = (TRate) getViewByFieldName(FIELD_RATE);

        setupEditTexts();
    }

    /**
     * Builds the form and its starting values. argsMap may be null; when it is not, it is changed
     * in place and passed on as the saved context, so the caller's bundle gains the prefilled
     * keys.
     */
    public static CurrencyTransferModel create(Context context,
                                               IsFrontApi isFrontApi,
                                               List<PaymentSource> paymentSourcesOut,
                                               List<PaymentSource> paymentSourcesIn,
                                               RateConverter converter,
                                               Bundle argsMap) {
        List<PaymentSource> paymentIn = paymentSourcesIn;
        List<PaymentSource> paymentOut = paymentSourcesOut;

        // Calculator path: for each conversion result, one side is narrowed to sources in the
        // calculator currency and the other side to sources in any other currency. The first
        // matching accounts and amount are then written into the bundle.
        if (argsMap != null && argsMap.getBoolean(FROM_CALC)) {
            String calcCurrency = argsMap.getString(CALC_CURRENCY);
            ArrayList<ConversionResult> conversionResults = (ArrayList<ConversionResult>) argsMap.getSerializable(CALC_RESULT);
            boolean flag = argsMap.getBoolean(CALC_SELL);
            List<PaymentSource> prevIn = null, prevOut = null;
            boolean flagAmount = false;
            for (ConversionResult res : conversionResults) {
                // Selling keeps payer sources in the calculator currency and payee sources in
                // other currencies, and skips a result when no payee source remains. paymentIn and
                // paymentOut are reassigned, so later passes filter lists that are already
                // filtered; the result is unchanged because calcCurrency stays the same.
                if (flag) {
                    List<PaymentSource> sourcesOut = I.of(paymentOut)
                            .filter(it -> it.getCurrency().equals(calcCurrency))
                            .toList();
                    List<PaymentSource> sourcesIn = I.of(paymentIn)
                            .filter(it -> !it.getCurrency().equals(calcCurrency))
                            .toList();
                    if (sourcesIn.isEmpty()) {
                        continue;
                    }
                    paymentIn = sourcesIn;
                    paymentOut = sourcesOut;
                    prevOut = paymentOut;

                    // The payee account is chosen by the first result that gives a non-empty match
                    // among payee sources whose currency equals that result's fromCurrency.
                    if (prevIn == null || prevIn.isEmpty()) {
                        prevIn = I.of(paymentIn).filter(it -> it.getCurrency().equals(res.fromCurrency)).toList();
                    }

                    // Only the first result that has a sum prefills the credit amount; for
                    // example, results with sums null, 120.5 and 80 leave amount_in taken from
                    // 120.5.
                    if ((res.resultSum != null) && !flagAmount) {
                        argsMap.putString(FIELD_AMOUNT_IN, ResourceUtils.amountFormat(res.resultSum.doubleValue()));
                        flagAmount = true;
                    }
                } else {
                    // Buying mirrors the branch above: the payee side keeps the calculator
                    // currency, the payer side keeps the rest, and the first sum prefills the
                    // debit amount instead.
                    List<PaymentSource> sourcesOut = I.of(paymentOut).filter(it -> !it.getCurrency().equals(calcCurrency)).toList();
                    List<PaymentSource> sourcesIn = I.of(paymentIn).filter(it -> it.getCurrency().equals(calcCurrency)).toList();
                    if (sourcesOut.isEmpty()) {
                        continue;
                    }
                    paymentIn = sourcesIn;
                    paymentOut = sourcesOut;
                    prevIn = paymentIn;

                    if (prevOut == null || prevOut.isEmpty()) {
                        prevOut = I.of(paymentOut).filter(it -> it.getCurrency().equals(res.fromCurrency)).toList();
                    }

                    if ((res.resultSum != null) && !flagAmount) {
                        argsMap.putString(FIELD_AMOUNT_OUT, ResourceUtils.amountFormat(res.resultSum.doubleValue()));
                        flagAmount = true;
                    }
                }
            }

            // The first account of each chosen list becomes the preselected account on that side;
            // a null or empty list leaves the key unset.
            if (prevIn != null && !prevIn.isEmpty()) {
                argsMap.putString("payee.account", prevIn.get(0).getAccountNumber());
            }

            if (prevOut != null && !prevOut.isEmpty()) {
                argsMap.putString("payer.account", prevOut.get(0).getAccountNumber());
            }
        }

        List<TemplateField.ValidationRule> rules;

        // A single not-empty rule, shared by the rate field and both amount fields.
        rules = rulesMerge(ruleNotEmpty(context.getString(R.string.error_empty)));

        // Block 0 holds the payer picker; block 1 holds the payee picker, the rate type, the rate
        // and the two amounts.
        TemplateBuilder builder = new TemplateBuilder()
                .addBlock(0)
                .addAccountComboBox("payer.account", context.getString(R.string.currency_pay_from))
                .buildBlock()
                .addBlock(1)
                .addAccountComboBox("payee.account", context.getString(R.string.currency_pay_to))
                .addComboBoxNoKey(FIELD_RATE_TYPE, context.getString(R.string.currency_rate_type),
                        Arrays.asList(new TemplateControl.Item(STANDARD, context.getString(R.string.standard_rate)),
                                new TemplateControl.Item(INDIVIDUAL, context.getString(R.string.individual_rate))))
                .addRate(FIELD_RATE, context.getString(R.string.currency_rate), null, rules)
                .addAmountEdit(FIELD_AMOUNT_OUT, context.getString(R.string.amount_debit),
                        context.getString(R.string.amount_debit_hint), rules)
                .addAmountEdit(FIELD_AMOUNT_IN, context.getString(R.string.amount_credit),
                        context.getString(R.string.amount_credit_hint), rules)
                .buildBlock();

        builder.build();

        Bundle args = argsMap;

        // Rate type defaults to standard when the bundle does not set it, so the rate comes from
        // the converter unless individual is requested.
        if (argsMap == null) {
            args = new Bundle();

            args.putString(FIELD_RATE_TYPE, STANDARD);
        } else {
            if (!argsMap.containsKey(FIELD_RATE_TYPE)) {
                argsMap.putString(FIELD_RATE_TYPE, STANDARD);
            }
        }

        return new CurrencyTransferModel(context, isFrontApi, paymentOut, paymentIn, builder.getFields(), builder.getBlocks(), converter, args);
    }

    /**
     * Repeats an earlier exchange by putting its debit amount and both account numbers into a new
     * bundle, and carries over an individual rate along with its value. The payment must be a
     * CurrencyExchangePayment, because it is cast without a check.
     */
    public static CurrencyTransferModel create(Context context,
                                               IsFrontApi isFrontApi,
                                               List<PaymentSource> paymentSourcesOut,
                                               List<PaymentSource> paymentSourcesIn,
                                               RateConverter converter,
                                               Payment payment) {
        Bundle args = new Bundle();

        args.putString(FIELD_AMOUNT_OUT, ResourceUtils.amountFormat(payment.amount.doubleValue()));
        args.putString("payer.account", payment.payer.account.number);
        args.putString("payee.account", payment.payee.account.number);

        CurrencyExchangePayment p = (CurrencyExchangePayment) payment;

        if (p.rateInfo.custom) {
            args.putString(FIELD_RATE_TYPE, INDIVIDUAL);
            args.putString(FIELD_RATE, p.rateInfo.rate);
        } else {
            args.putString(FIELD_RATE_TYPE, STANDARD);
        }

        return create(context, isFrontApi, paymentSourcesOut, paymentSourcesIn, converter, args);
    }

    @Override
    protected void onFieldValueChanged(TemplateField field, String editedValue) {
        // Reacts to user edits by field name; any other field is ignored.
        switch (field.name) {
            case FIELD_RATE_TYPE:
                // Switching to individual while a converter rate exists keeps the rate currently
                // shown as the starting custom rate. Switching to standard, or having no converter
                // rate, clears the custom value and reloads the converter rate.
                boolean enabled = editedValue.equals(INDIVIDUAL);

                mRateField.setEnabled(enabled);
                mRateField.setHint(enabled ? getContext().getString(R.string.rate_hint) : null);
                if (enabled && (mRate != null) && (mRate.value != null)) {
                    mCustomRateValue = mRateField.getAmount();
                    mRateField.setValue(ResourceUtils.amountFormat(mCustomRateValue));
                } else {
                    mCustomRateValue = 0;

                    updateRate();
                }
                break;
            // Changing either account refetches the rate first and then checks the pair against
            // the other picker; this order matters because the recalculation inside those checks
            // reads mRate.
            case "payee.account":
                updateRate();
                updatePayerCombo();
                break;
            case "payer.account":
                updateRate();
                updatePayeeCombo();
                break;
            // A typed rate is stored only in individual mode while a converter rate is present;
            // the credit amount is recomputed from the debit amount in either case.
            case FIELD_RATE:
                if (mRateType.getValue().equals(INDIVIDUAL) && (mRate != null)) {
                    mCustomRateValue = mRateField.getAmount();
                }
                onAmountOutChanged(false);
                break;
        }
    }

    /**
     * Replaces each amount field's default watcher with one that recomputes the opposite amount
     * after every text change, so editing the debit fills in the credit and the reverse.
     */
    private void setupEditTexts() {
        mAmountOut.removeDefaultTextWatcher();
        mAmountOut.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onAmountOutChanged(false);
            }
        });
        mAmountIn.removeDefaultTextWatcher();
        mAmountIn.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onAmountInChanged(false);
            }
        });
    }

    /**
     * Fetches the converter rate for the selected pair and shows it in the rate field with a
     * currency label. Returns at once while mSkip is set.
     */
    private void updateRate() {
        if (mSkip) {
            return;
        }

        PaymentSource payer = mComboPayer.getSelected();
        PaymentSource payee = mComboPayee.getSelected();

        String rateValue = null;

        if ((payer != null) && (payee != null)) {
            double amount = 0;

            // The debit amount is passed to the converter together with the pair; a comma decimal
            // separator is accepted, and text that does not parse counts as 0.
            try {
                amount = Double.parseDouble(mAmountOut.getValue().replace(",", "."));
            } catch (NumberFormatException ignored) {
            }

            mRate = mConverter.getRate(payer.getCurrency(), payee.getCurrency(),
                    BigDecimal.valueOf(amount));
        } else {
            mRate = null;
        }

        if (mRate == null) {
            mRateField.setCurrency(null);
            mRateField.setValue(null);
        } else {
            mRateField.clearError();

            // A buy rate is labelled payer/payee and any other type payee/payer; for example,
            // payer RUB and payee USD give RUB/USD for buy and USD/RUB otherwise.
            if ("buy".equals(mRate.type)) {
                mRateField.setCurrency(String.format("%s/%s", payer.getCurrency(), payee.getCurrency()));
            } else {
                mRateField.setCurrency(String.format("%s/%s", payee.getCurrency(), payer.getCurrency()));
            }

            // In individual mode the user's rate overwrites the fetched value, so mRate.value
            // follows the rate field.
            if (mRateType.getValue().equalsIgnoreCase(INDIVIDUAL)) {
                mRate.value = mRateField.getAmount();
            } else {
                // In standard mode the field is rewritten only when its text differs from the
                // value rendered with 16 decimal places using HALF_EVEN; for example, 75.5 renders
                // as 75.5000000000000000. A null value writes an empty string.
                if (mRate.value != null) {
                    rateValue = BigDecimal.valueOf(mRate.value).setScale(16, RoundingMode.HALF_EVEN).toString();
                }
                if (!((mRateField.getValue() != null) && (rateValue != null)
                        && mRateField.getValue().equals(rateValue))) {
                    mRateField.setValue(mRate.value != null ? mRate.value.toString() : "");
                }
            }
        }
    }

    /**
     * Computes the credit amount from the debit amount and does nothing until a converter rate
     * exists. When selectText is true and the credit field has focus, the new credit text is
     * selected.
     */
    private void onAmountOutChanged(boolean selectText) {
        if (mSkip || (mRate == null)) {
            return;
        }

        double amount = 0.0;
        double result = 0;

        try {
            amount = Double.parseDouble(mAmountOut.getValue().replace(",", "."));
        } catch (NumberFormatException ignored) {
        }

        // A positive custom rate takes precedence over the converter value, and the effective rate
        // is the value divided by the scale to 16 places. A buy rate multiplies and any other type
        // divides: with value 75 and scale 1, a debit of 10 gives 750 for buy, and a debit of 750
        // gives 10 otherwise. If neither rate is positive, the result stays 0.
        if (mCustomRateValue > 0) {
            if ("buy".equals(mRate.type)) {
                result = BigDecimal
                        .valueOf(amount)
                        .multiply(BigDecimal.valueOf(mCustomRateValue)
                                .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN)).doubleValue();
            } else {
                result = BigDecimal
                        .valueOf(amount)
                        .divide(BigDecimal.valueOf(mCustomRateValue)
                                .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN), 16, RoundingMode.HALF_EVEN)
                        .doubleValue();
            }
        } else if (mRate.value > 0) {
            if ("buy".equals(mRate.type)) {
                result = BigDecimal
                        .valueOf(amount)
                        .multiply(BigDecimal.valueOf(mRate.value)
                                .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN)).doubleValue();
            } else {
                result = BigDecimal
                        .valueOf(amount)
                        .divide(BigDecimal.valueOf(mRate.value)
                                .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN), 16, RoundingMode.HALF_EVEN)
                        .doubleValue();
            }
        }

        // mSkip stays set while the credit field is written, so the watcher's call to
        // onAmountInChanged returns without writing back to the debit field.
        mSkip = true;

        String formattedResult = ResourceUtils.amountFormat(result);

        mAmountIn.setValueSymbolic(formattedResult);
        mAmountIn.clearError();

        if (mAmountIn.hasFocus() && selectText) {
            mAmountIn.getEditText().selectAll();
        }

        updateRate();

        mSkip = false;
    }

    /**
     * Inverse of onAmountOutChanged: computes the debit amount from the credit amount, so a buy
     * rate divides and any other type multiplies. For example, value 75, scale 1 and a credit of
     * 750 give a debit of 10 for buy.
     */
    private void onAmountInChanged(boolean selectText) {
        if (mSkip || (mRate == null)) {
            return;
        }

        double amount = 0;
        double result = 0;

        try {
            amount = Double.parseDouble(mAmountIn.getValue().replace(",", "."));
        } catch (NumberFormatException ignored) {
        }

        if (mCustomRateValue > 0) {
            if ("buy".equals(mRate.type)) {
                result = BigDecimal
                        .valueOf(amount)
                        .divide(BigDecimal.valueOf(mCustomRateValue)
                                .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN), 16, RoundingMode.HALF_EVEN)
                        .doubleValue();
            } else {
                result = BigDecimal
                        .valueOf(amount)
                        .multiply(
                                BigDecimal.valueOf(mCustomRateValue)
                                        .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN))
                        .doubleValue();
            }
        } else if (mRate.value > 0) {
            if ("buy".equals(mRate.type)) {
                result = BigDecimal
                        .valueOf(amount)
                        .divide(
                                BigDecimal.valueOf(mRate.value)
                                        .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN),
                                16, RoundingMode.HALF_EVEN)
                        .doubleValue();
            } else {
                result = BigDecimal
                        .valueOf(amount)
                        .multiply(
                                BigDecimal.valueOf(mRate.value)
                                        .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN))
                        .doubleValue();
            }
        }

        // Set before the debit field is written, so its watcher does not recompute the credit
        // amount from the new debit text.
        mSkip = true;

        String formattedResult = ResourceUtils.amountFormat(result);

        mAmountOut.setValueSymbolic(formattedResult);
        mAmountOut.clearError();

        if (mAmountOut.hasFocus() && selectText) {
            mAmountOut.getEditText().selectAll();
        }

        updateRate();

        mSkip = false;
    }

    /**
     * Runs after the payee changes. An unsupported pair clears the payer selection; otherwise the
     * credit amount is recomputed for the new pair. Nothing happens while either side is
     * unselected.
     */
    private void updatePayerCombo() {
        PaymentSource selPayee = mComboPayee.getSelected();
        PaymentSource selPayer = mComboPayer.getSelected();

        if ((selPayee != null) && (selPayer != null)) {
            if (!mConverter.has(selPayer.getCurrency(), selPayee.getCurrency())) {
                mComboPayer.setSelectedIndex(-1);
            } else {
                onAmountOutChanged(true);
            }
        }
    }

    /**
     * Runs after the payer changes and rebuilds the payee list without the payer's account number,
     * so the same account cannot appear on both sides.
     */
    private void updatePayeeCombo() {
        final PaymentSource selPayer = mComboPayer.getSelected();

        if (selPayer == null) {
            return;
        }

        final String selAcc = selPayer.getAccountNumber();

        // The RxJava chain runs synchronously over an in-memory list, and toBlocking().first()
        // returns the single list that toList emits.
        List<PaymentSource> sources = Observable.from(mPaymentSourcesIn)
                .filter(it -> !selAcc.equals(it.getAccountNumber()))
                .toList()
                .toBlocking()
                .first();

        mComboPayee.setData(sources);

        // The selection is read after setData. It is cleared when missing or when the converter
        // has no rate for the pair; otherwise it is reapplied by its position in the new, shorter
        // list.
        PaymentSource payee = mComboPayee.getSelected();

        if ((payee == null)
                || !mConverter.has(selPayer.getCurrency(), payee.getCurrency())) {
            mComboPayee.setSelectedIndex(-1);
        } else {
            int idx = sources.indexOf(payee);

            mComboPayee.setSelectedIndex(idx);
            onAmountOutChanged(true);
        }
    }

    /**
     * After the base checks pass, requires both accounts, a rate type, non-empty rate text, and a
     * nonzero rate in individual mode. It then recomputes the debit amount from the credit amount
     * with the same formulas as onAmountInChanged, so on success the credit amount is kept and the
     * debit field is brought in line with it.
     */
    @Override
    public boolean validateFields() {
        if (!super.validateFields()) {
            return false;
        }

        PaymentSource payer = mComboPayer.getSelected();
        PaymentSource payee = mComboPayee.getSelected();

        boolean isExchange = ((payee != null) && (payer != null));

        if (!isExchange) {
            return false;
        }

        String rateType = mRateType.getValue();

        if (rateType == null) {
            return false;
        }

        String rate = mRateField.getValue();

        if (TextUtils.isEmpty(rate)) {
            return false;
        }

        if (rateType.equals(INDIVIDUAL) && (mRateField.getAmount() == 0.0)) {
            return false;
        }

        double amount = 0.0;
        double result = 0;

        try {
            amount = Double.parseDouble(mAmountIn.getValue().replace(",", "."));
        } catch (NumberFormatException ignored) {
        }

        // Set before the debit field is written below, so its watcher does not recompute the
        // credit amount from the new debit text.
        mSkip = true;

        if (mCustomRateValue > 0) {
            if ("buy".equals(mRate.type)) {
                result = BigDecimal
                        .valueOf(amount)
                        .divide(BigDecimal.valueOf(mCustomRateValue)
                                .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN), 16, RoundingMode.HALF_EVEN)
                        .doubleValue();
            } else {
                result = BigDecimal
                        .valueOf(amount)
                        .multiply(
                                BigDecimal.valueOf(mCustomRateValue)
                                        .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN))
                        .doubleValue();
            }
        } else if (mRate.value > 0) {
            if ("buy".equals(mRate.type)) {
                result = BigDecimal
                        .valueOf(amount)
                        .divide(
                                BigDecimal.valueOf(mRate.value)
                                        .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN),
                                16, RoundingMode.HALF_EVEN)
                        .doubleValue();
            } else {
                result = BigDecimal
                        .valueOf(amount)
                        .multiply(
                                BigDecimal.valueOf(mRate.value)
                                        .divide(BigDecimal.valueOf(mRate.scale), 16, RoundingMode.HALF_EVEN))
                        .doubleValue();
            }
        }

        String fResult = ResourceUtils.amountFormat(result);

        mAmountOut.setValueSymbolic(fResult);

        mSkip = false;

        return true;
    }

    @Override
    public String getAmount() {
        // Reports the debit amount as the raw field text.
        return mAmountOut.getValue();
    }

    @Override
    public CreateCurrencyExchangeRequest getPaymentObject() {
        CreateCurrencyExchangeRequest.Builder builder = new CreateCurrencyExchangeRequest.Builder();

        builder.setNumber("auto");
        builder.setDate(getCurrentDate());

        PaymentSource payer = mComboPayer.getSelected();
        PaymentSource payee = mComboPayee.getSelected();

        double amount = 0;

        try {
            amount = Double.parseDouble(mAmountOut.getValue().replace(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Debit debit = new Debit();

        debit.amount = amount;
        debit.currency = payer.getCurrency();

        // A source that is not an account is sent by its card id instead of an account number; the
        // credit side below follows the same rule.
        if (payer.isAccount()) {
            debit.account = new Account(payer.getAccountNumber());
        } else {
            debit.card = new Card();
            debit.card.id = payer.getCard().id;
        }

        builder.setDebit(debit);

        Credit credit = new Credit();

        amount = 0;

        try {
            amount = Double.parseDouble(mAmountIn.getValue().replace(",", "."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        credit.amount = amount;
        credit.currency = payee.getCurrency();

        if (payee.isAccount()) {
            credit.account = new Account(payee.getAccountNumber());
        } else {
            credit.card = new Card();
            credit.card.id = payee.getCard().id;
        }

        // Rate info records whether the rate was user-entered, the converter's scale, and the rate
        // field's numeric value, which in standard mode is the converter rate shown there.
        credit.rateInfo = new RateInfo();
        credit.rateInfo.custom = mRateType.getValue().equals(INDIVIDUAL);
        credit.rateInfo.scale = String.valueOf(mRate.scale);
        credit.rateInfo.rate = String.valueOf(mRateField.getAmount());

        builder.setCredit(credit);

        return builder.build();
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }
}
