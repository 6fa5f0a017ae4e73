/*
 * One-method callback through which an implementer is told that a payment template was edited.
 */
package ru.cytanex.android.ui.fragments;

public interface PaymentTemplateCallback {
    void onTemplateEdited();
}
