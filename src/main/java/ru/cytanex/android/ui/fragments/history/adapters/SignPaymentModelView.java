/*
 * Holds what a signing-list row shows for a payment: a prefixed document number, a description
 * built from payee name and purpose, and a canSign flag. The flag is supplied by the caller, not
 * read from the payment. Equality and hashing go by payment id.
 */
package ru.cytanex.android.ui.fragments.history.adapters;

import android.text.TextUtils;

import ru.cytanex.android.templates.models.ModelView;
import ru.cytanex.api.model.Payment;

public class SignPaymentModelView extends ModelView<Payment> {

    private final String number;
    private final String desc;

    private final boolean canSign;

    public SignPaymentModelView(Payment operation, boolean canSign) {
        super(operation);
        this.canSign = canSign;

        // The prefix is a fixed Russian "payment order №" label, so number "42" ends in "№42".
        this.number = String.format("Платежное поручение №%1$s", operation.number);

        // Payee name with purpose gives "name\npurpose". Payee name without purpose gives the name. No
        // payee name gives the purpose alone, which may be null or empty.
        if (operation.payee != null && !TextUtils.isEmpty(operation.payee.name)) {
            if (!TextUtils.isEmpty(operation.purpose)) {
                this.desc = String.format("%1$s\n%2$s", operation.payee.name, operation.purpose);
            } else {
                this.desc = operation.payee.name;
            }
        } else {
            this.desc = operation.purpose;
        }
    }

    public String getNumber() {
        return number;
    }

    public Double getAmount() {
        return model.amount;
    }

    public String getCurrency() {
        return model.currency;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the server's raw date string, with no local conversion.
     */
    public String getDate() {
        return model.date;
    }

    public boolean isCanSign() {
        return canSign;
    }

    /**
     * Hashes the payment id so the hash matches equals, which compares ids only.
     */
    @Override
    public int hashCode() {
        return model.id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SignPaymentModelView && TextUtils.equals(model.id, ((SignPaymentModelView) obj).getModel().id);
    }

}
