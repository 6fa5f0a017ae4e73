/*
 * Receives SMS Retriever broadcasts and extracts a numbered code from the message text. The code
 * is passed both to the app's AuthCodeManager and, as a local broadcast, to listeners inside the
 * app. Only a SUCCESS status with text matching PATTERN produces output. Everything else ends with
 * at most a log line.
 */
package ru.cytanex.android.google.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.cytanex.android.App;
import ru.cytanex.android.service.SmsReceiverData;

import spike.i.I;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Action of the local broadcast sent after a code is parsed; receivers read the code from
     * EXTRA_SMS_CODE.
     */
    public static final String EVENT_SMS_RECEIVED = "ru.cytanex.android.SMS_RECEIVED";

    public static final String EXTRA_SMS_CODE = "code";

    /**
     * Matches "N", a number, a colon and a second number, with optional whitespace between them.
     * For example, "N 12: 3456" gives groups "12" and "3456". find() accepts such a match anywhere
     * in the text.
     */
    private static final Pattern PATTERN = Pattern.compile("N\\s*(\\d+)\\s*:\\s*(\\d+)");

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final Bundle data = intent.getExtras();

            if (data == null) {
                Log.d("D", "onReceive() failed, extras is null");
                return;
            }

            // The lambdas cast the status extra to Status and keep it only when its code is
            // SUCCESS. They then parse EXTRA_SMS_MESSAGE, and parse returns null for text that has
            // no match.
            I.of(data.get(SmsRetriever.EXTRA_STATUS))
                    .nonNull()
                    .map(i -> (Status) i)
                    .filter(status -> status.getStatusCode() == CommonStatusCodes.SUCCESS)
                    .map(status -> parse(((String) data.get(SmsRetriever.EXTRA_SMS_MESSAGE))))
                    .nonNull()
                    .withEach(smsData -> {
                        // An SMS code has no push message id, so null is posted together with the
                        // parsed value and code number.
                        App.getBaseComponent().getAuthCodeManager().post(null, smsData.value, smsData.codeNumber);
                        Log.d("SmsReceiver", "onReceive: " + smsData.codeNumber);
                        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(context);
                        Intent intent1 = new Intent(EVENT_SMS_RECEIVED);
                        intent1.putExtra(EXTRA_SMS_CODE, smsData.value);
                        mgr.sendBroadcast(intent1);
                    });
        } catch (Exception e) {
            // Catches any Exception thrown in the try block, such as a ClassCastException from
            // unexpected extras or a missing message text reaching the matcher. Such a broadcast
            // is only logged.
            Log.e("E", e + " onReceive:");
        }
    }

    private static SmsReceiverData parse(final String data) {
        Matcher matcher = PATTERN.matcher(data);

        return matcher.find() ? new SmsReceiverData(matcher) : null;
    }
}
