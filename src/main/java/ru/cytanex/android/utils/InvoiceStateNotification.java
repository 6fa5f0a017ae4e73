/*
 * Carries one invoice's id and new state from InvoiceNotifier to its subscribers.
 */
package ru.cytanex.android.utils;

public class InvoiceStateNotification {

    public InvoiceStateNotification(String id, String state) {
        this.id = id;
        this.state = state;
    }

    public String id;
    public String state;
}
