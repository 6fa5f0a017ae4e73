/*
 * Adds a repeat-payment callback, with a bundle and a saved flag, to ProceedPaymentCallbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;

import ru.cytanex.api.model.Payment;

public interface RepeatPaymentCallbacks extends ProceedPaymentCallbacks {
    void onRepeatPayment(Payment payment, Bundle bundle, boolean saved);
}
