/*
 * Wraps a Payment with display values computed once, at construction. These are a local date, a
 * "№"-prefixed number, the counterparty name, the purpose, and a status string resource with a
 * matching colour and icon. The counterparty and the status depend on the payment's subtype, its
 * SBP data and its state. Equality and hashing use the payment id alone, so two views of the same
 * payment compare equal.
 */
package ru.cytanex.android.ui.fragments.history.adapters;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.ModelView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;

public class PaymentModelView extends ModelView<Payment> {

    private String date = null;
    private final String number;
    private final String payer;
    private final String purpose;

    private final int status;
    private String scheduledDate = null;
    private final int statusColor;
    private final int statusImage;

    public PaymentModelView(Context context, Payment operation) {
        super(operation);

        // If the server date cannot be parsed, the raw server string is shown instead.
        try {
            this.date = DateUtils.serverToLocalExtended(operation.date);
        } catch (ParseException e) {
            this.date = operation.date;
        }

        // A payment number of "125" becomes "№ 125".
        this.number = String.format("№ %1$s", operation.number);

        // An incoming payment shows its payer. An outgoing SBP payment shows the SBP counterparty
        // name, and any other payment shows the payee name.
        if (operation instanceof Inpayment) {
            this.payer = operation.payer.name;
        } else {
            if (operation.sbpData != null) {
                this.payer = operation.sbpData.counterpartyName;
            } else {
                this.payer = operation.payee.name;
            }
        }

        // An empty purpose on a currency exchange falls back to the exchange title; otherwise it
        // becomes an empty string, so purpose is never null.
        if (!TextUtils.isEmpty(operation.purpose)) {
            this.purpose = operation.purpose;
        } else if (operation instanceof CurrencyExchangePayment) {
            this.purpose = context.getString(R.string.title_currency_exchange);
        } else {
            this.purpose = "";
        }


        // A customer-acknowledged payment still in "auth_required" is shown as accepted, with
        // accepted's text, colour and icon. This overrides the SBP and scheduled cases below.
        if (operation.acknowledgeByCustomer &&
                ("auth_required".equalsIgnoreCase(operation.state))
        ) {
            this.status = ResourceUtils.getPaymentStringState("accepted");
            int color = ResourceUtils.getPaymentStateTextColor("accepted");
            this.statusColor = context.getResources().getColor(color);
            this.statusImage = ResourceUtils.getPaymentDrawableState("accepted");
        } else {
            // SBP payments get their own strings for rejected and processed; any other SBP state
            // uses the general state mapping.
            if (operation.sbpData != null) {
                if ("rejected".equalsIgnoreCase(operation.state)) {
                    this.status = R.string.payment_status_rejected_spb;
                } else if ("processed".equalsIgnoreCase(operation.state)) {
                    this.status = R.string.payment_status_processed_sbp;
                } else {
                    this.status = ResourceUtils.getPaymentStringState(operation.state);
                }
            } else {
                // A scheduled non-SBP payment also gets its schedule date in local form, or the
                // raw string if parsing fails. scheduledDate stays null in every other case.
                if ("scheduled".equalsIgnoreCase(operation.state)) {
                    this.status = R.string.history_payment_status_scheduled;
                    try {
                        this.scheduledDate = DateUtils.serverToLocal(operation.scheduleDate);
                    } catch (ParseException e) {
                        this.scheduledDate = operation.scheduleDate;
                    }
                } else {
                    this.status = ResourceUtils.getPaymentStringState(operation.state);
                }
            }
            // Colour and icon come from the payment's actual state, even when the text came from
            // an SBP-specific string.
            int color = ResourceUtils.getPaymentStateTextColor(operation.state);
            this.statusColor = context.getResources().getColor(color);
            this.statusImage = ResourceUtils.getPaymentDrawableState(operation.state);
        }
    }

    public String getId() {
        return model.id;
    }

    public String getDate() {
        return date;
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

    public String getPayer() {
        return payer;
    }

    public String getPurpose() {
        return purpose;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public int getStatusImage() {
        return statusImage;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public boolean isSbp() {
        return this.model.sbpData != null;
    }

    public boolean isInpayment() {
        return this.model instanceof Inpayment;
    }

    public boolean isCurrencyExchange() {
        return this.model instanceof CurrencyExchangePayment;
    }

    /**
     * Hashes the id so the hash agrees with equals, which compares ids only.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PaymentModelView && TextUtils.equals(this.getId(), ((PaymentModelView) obj).getId());
    }
}
