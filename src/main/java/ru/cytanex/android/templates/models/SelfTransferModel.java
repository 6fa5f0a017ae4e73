/*
 * Builds and drives a payment template for a transfer between the user's own cards and accounts.
 * The static create methods lay out the fields and fill a Bundle of initial values, from a Payment
 * or directly. If only one side is preset, they narrow the other side's source list to that side's
 * currency and later lock the preset combo. At runtime, onFieldValueChanged keeps the payer and
 * payee combos consistent, setUserInteractionEnabled keeps the locked combo disabled, and
 * getPaymentObject turns the current selections, amount and purpose into a
 * CreateAccountTransferRequest.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class SelfTransferModel extends BaseTemplateModel {

    /**
     * Key of the purpose field; create always writes a fixed text under it and the constructor
     * makes it read-only.
     */
    private static final String PURPOSE_FIELD = "purpose";
    /**
     * Payee combo found by the "payee.account" field name; the payer combo, mComboPayer, is not
     * declared in this class.
     */
    private final TAccountComboBox mComboPayee;
    /**
     * Set by lockSpinners and reapplied by setUserInteractionEnabled, so a preset payer stays
     * disabled after the base class enables all views.
     */
    private boolean mLockPayerSpinner = false;
    private boolean mLockPayeeSpinner = false;
    /**
     * Full payee list given at construction, kept so updatePayeeCombo can re-filter from it each
     * time the payer changes instead of from an already narrowed list.
     */
    private List<PaymentSource> mPaymentSourcesIn;

    private SelfTransferModel(Context context, IsFrontApi api, List<PaymentSource> paymentSources, List<PaymentSource> paymentSourcesTo, List<TemplateField> fields, List<TemplateBlock> blocks, Bundle bundle) {
        super(context, api, paymentSources, fields, blocks, bundle);

        mPaymentSourcesIn = paymentSourcesTo;
        // The cast requires the factory to create a TAccountComboBox for "payee.account", which
        // the "acc_combo" field added in create provides.
        mComboPayee = (TAccountComboBox) getViewByFieldName("payee.account");
        mComboPayee.setData(mPaymentSourcesIn);
        mComboPayee.setupInitialValues();
        mComboPayee.setCustomTitle(R.string.transfer_between_accounts_payee_title);

        ((TAccountComboBox) getViewByFieldName("payer.account"))
            .setCustomTitle(R.string.transfer_between_accounts_payer_title);
        // The purpose text is set in create, so the user cannot edit it.
        getViewByFieldName(PURPOSE_FIELD).setUserInteractionEnabled(false);
    }

    /**
     * Converts a saved Payment into initial field values, then defers to the Bundle-based create.
     */
    public static SelfTransferModel create(Context context, IsFrontApi api, List<PaymentSource> sources, List<PaymentSource> sourcesTo, Payment payment) {
        Bundle bundle = new Bundle();
        // payment.amount must be non-null; it is turned into a double and formatted for the amount
        // field.
        bundle.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));
        if (payment.payer != null) {
            // A card with a non-empty id is identified by its masked number, otherwise the account
            // number is used; in that branch payer.account is dereferenced without a null check.
            if (payment.payer.card != null && !TextUtils.isEmpty(payment.payer.card.id)) {
                bundle.putString("payer.account", payment.payer.card.maskedPan);
            } else {
                bundle.putString("payer.account", payment.payer.account.number);
            }
        }
        if (payment.payee != null) {
            if (payment.payee.card != null && !TextUtils.isEmpty(payment.payee.card.id)) {
                bundle.putString("payee.account", payment.payee.card.maskedPan);
            } else {
                bundle.putString("payee.account", payment.payee.account.number);
            }
        }
        return create(context, api, sources, sourcesTo, bundle);
    }

    /**
     * Either bundle key may be missing; which of "payer.account" and "payee.account" is present
     * decides both the filtering below and which combo gets locked.
     */
    public static SelfTransferModel create(Context context, IsFrontApi api, List<PaymentSource> payerSources, List<PaymentSource> payeeSources, Bundle bundle) {

        TemplateBuilder.BlockBuilder block1Builder =
            new TemplateBuilder()
                .addBlock(1)
                .addAccountComboBox("payee.account", context.getString(R.string.title_payee));
        TemplateBuilder templateBuilder = block1Builder.addEditText(PURPOSE_FIELD, "Назначение платежа", "string", null)
            .addAmountEdit("amount", "Сумма", "Введите сумму", null)
            .addTemplateNameField()
            .buildBlock();
        templateBuilder.build();

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Written after the null check, so this fixed purpose replaces any purpose already in the
        // bundle.
        bundle.putString(PURPOSE_FIELD, context.getString(R.string.transfer_between_accounts_purpose));
        // True only when the payer is preset and the payee is not; if both or neither are present,
        // no list is filtered and neither combo is locked.
        boolean isSenderAccountSelected = !bundle.containsKey("payee.account") && bundle.containsKey("payer.account");
        if (isSenderAccountSelected) {
            // оставить в списке получателей только валюту отправителя и исключить самого отправителя
            String payerAccountNumber = bundle.getString("payer.account");
            PaymentSource payer = null;
            for (PaymentSource paymentSource : payerSources) {
                // Matching is by account number only; if no source matches the stored value, for
                // example a masked card number, payer stays null and the payee list is not
                // filtered.
                if (paymentSource.getAccountNumber().equals(payerAccountNumber)) {
                    payer = paymentSource;
                    break;
                }
            }

            if (payer != null) {
                // filterCurrency's result replaces the local reference, and remove then drops the
                // payer from that list, not from payerSources.
                payeeSources = PaymentSource.filterCurrency(payeeSources, payer.getCurrency());
                payeeSources.remove(payer);
            }
        }
        // Mirror of the payer case: a preset payee narrows the payer list to its currency and
        // removes itself from it.
        boolean isReceiverAccountSelected = bundle.containsKey("payee.account") && !bundle.containsKey("payer.account");
        if (isReceiverAccountSelected) {
            String payeeAccountNumber = bundle.getString("payee.account");
            PaymentSource payee = null;
            for (PaymentSource paymentSource : payeeSources) {
                if (paymentSource.getAccountNumber().equals(payeeAccountNumber)) {
                    payee = paymentSource;
                    break;
                }
            }
            if (payee != null) {
                payerSources = PaymentSource.filterCurrency(payerSources, payee.getCurrency());
                payerSources.remove(payee);
            }
        }
        SelfTransferModel model = new SelfTransferModel(context, api, payerSources, payeeSources, templateBuilder.getFields(), templateBuilder.getBlocks(), bundle);
        // Runs after construction because the combos the locks act on only exist once the
        // constructor has built the views.
        model.lockSpinners(isSenderAccountSelected, isReceiverAccountSelected);
        return model;
    }

    private void lockSpinners(boolean isSenderAccountSelected, boolean isReceiverAccountSelected) {
        // The assignment stores the flag and tests it at once, so each lock field ends up equal to
        // its argument.
        if (mLockPayerSpinner = isSenderAccountSelected) {
            mComboPayer.setUserInteractionEnabled(false);
        }
        if (mLockPayeeSpinner = isReceiverAccountSelected) {
            mComboPayee.setUserInteractionEnabled(false);
        }
    }

    /**
     * Each combo change re-checks the opposite combo; other fields are ignored.
     */
    @Override
    protected void onFieldValueChanged(TemplateField field, String value) {
        switch (field.name) {
            case "payer.account": {
                updatePayeeCombo();
                break;
            }
            case "payee.account": {
                updatePayerCombo();
                break;
            }
        }
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        super.setUserInteractionEnabled(enabled);
        // Applied after super so a combo locked by lockSpinners stays disabled even when the base
        // enables every view.
        if (mLockPayeeSpinner) {
            mComboPayee.setUserInteractionEnabled(false);
        }
        if (mLockPayerSpinner) {
            mComboPayer.setUserInteractionEnabled(false);
        }
    }

    /**
     * Clears the payer selection with index -1 when both sides are chosen and their currencies
     * differ; matching currencies leave it as is.
     */
    private void updatePayerCombo() {
        PaymentSource payee = mComboPayee.getSelected();
        PaymentSource payer = mComboPayer.getSelected();
        if (payee != null && payer != null) {
            if (!payee.getCurrency().equals(payer.getCurrency())) {
                mComboPayer.setSelectedIndex(-1);
            }
        }
    }

    /**
     * Rebuilds the payee list from mPaymentSourcesIn for the chosen payer, unless the payee combo
     * is locked.
     */
    private void updatePayeeCombo() {
        PaymentSource payer = mComboPayer.getSelected();
        if (payer != null && !mLockPayeeSpinner) {
            boolean isPayerCard = payer.isCard();
            String payerNumber = payer.getNumber();
            String payerCurrency = payer.getCurrency();
            List<PaymentSource> data = new ArrayList<PaymentSource>();
            for (PaymentSource ps : mPaymentSourcesIn) {
                // Skips every card when the payer is a card, and skips the source with the payer's
                // own number. Example: a card payer in RUB with sources [card X, account B in RUB,
                // account C in USD] yields [B, C]; the currency is checked only for the kept
                // selection below.
                if ((isPayerCard && ps.isCard()) || payerNumber.equals(ps.getNumber())) {
                    continue;
                }
                data.add(ps);
            }

            mComboPayee.setData(data);
            PaymentSource selectedPayee = mComboPayee.getSelected();
            // A selection is kept only if its currency matches the payer's; indexOf gives -1 when
            // it is not in the new list, which clears it like the else branch.
            if (selectedPayee != null && payerCurrency.equals(selectedPayee.getCurrency())) {
                mComboPayee.setSelectedIndex(data.indexOf(selectedPayee));
            } else {
                mComboPayee.setSelectedIndex(-1);
            }
        }
    }

    @Override
    public CreateAccountTransferRequest getPaymentObject() {
        PaymentSource payer = mComboPayer.getSelected();
        // With no payer selected the request currency falls back to "RUB".
        String currency = payer == null ? "RUB" : payer.getCurrency(); //default to RUB

        CreateAccountTransferRequest.Builder transfer = new CreateAccountTransferRequest.Builder()
            .setAmount(getAmountNumeric())
            .setCurrency(currency)
            .setPurpose(getFieldValue(PURPOSE_FIELD));

        if (payer != null) {
            // A source that is neither card nor account leaves that side of the request unset, as
            // does a null selection.
            if (payer.isCard()) {
                transfer.setPayer(payer.getCard());
            } else if (payer.isAccount()) {
                transfer.setPayer(payer.getAccount());
            }
        }

        PaymentSource payee = mComboPayee.getSelected();
        if (payee != null) {
            if (payee.isCard()) {
                transfer.setPayee(payee.getCard());
            } else if (payee.isAccount()) {
                transfer.setPayee(payee.getAccount());
            }
        }

        return transfer.build();
    }
}
