/*
 * Starts the Play services SMS retriever for the given context; the call returns at once, and the
 * listeners attached to the resulting task take no action on success or failure.
 */
package ru.cytanex.android.google.service;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import ru.cytanex.android.service.SmsRetrieverStarter;

public class GoogleSmsRetrieverStarter implements SmsRetrieverStarter {
    @Override
    public void startSmsRetriever(final Context context) {
        final Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnSuccessListener(result -> {
        });
        task.addOnFailureListener(e -> {
        });
    }
}
