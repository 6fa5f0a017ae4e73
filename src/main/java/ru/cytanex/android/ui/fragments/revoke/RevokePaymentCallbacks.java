/*
 * Single callback taking the payment to revoke and a Bundle of default values.
 */
package ru.cytanex.android.ui.fragments.revoke;

import android.os.Bundle;

import ru.cytanex.api.model.Payment;

public interface RevokePaymentCallbacks {
    void onRevokePayment(Payment payment, Bundle defaultValues);
}
