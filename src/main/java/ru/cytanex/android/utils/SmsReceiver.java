/*
 * Watches incoming SMS for a code from one configured sender and sends that code on inside the
 * app. onReceive parses each PDU and keeps messages whose display originating address equals the
 * sms_sender_id resource. It extracts the first capture group of the pattern_sms_code resource and
 * sends it as a local EVENT_SMS_RECEIVED broadcast under EXTRA_SMS_CODE. The remaining PDUs are
 * skipped once a code is found.
 */
package ru.cytanex.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.cytanex.android.R;

public class SmsReceiver extends BroadcastReceiver {

    public static final String EVENT_SMS_RECEIVED = "ru.cytanex.android.SMS_RECEIVED";
    public static final String EXTRA_SMS_CODE = "code";
    private static Pattern sPatternCode;
    private static String sSmsSender;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both values are read from resources on the first delivery and kept in static fields for
        // the rest of the process.
        if (sPatternCode == null) {
            sPatternCode = Pattern.compile(context.getString(R.string.pattern_sms_code));
            sSmsSender = context.getString(R.string.sms_sender_id);
        }
        Bundle bundle = intent.getExtras();
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
        try {
            if (bundle != null) {
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                if (pdusObj == null) {
                    return;
                }
                for (Object pdu : pdusObj) {
                    SmsMessage curMsg = SmsMessage.createFromPdu((byte[]) pdu);
                    if (TextUtils.equals(curMsg.getDisplayOriginatingAddress(), sSmsSender)) {
                        String code = extractCode(curMsg.getMessageBody());
                        if (code != null) {
                            Log.d("SmsReceiver", "onReceive: code received");
                            Intent smsIntent = new Intent(EVENT_SMS_RECEIVED);
                            smsIntent.putExtra(EXTRA_SMS_CODE, code);
                            broadcaster.sendBroadcast(smsIntent);
                            return; // Нам больше ничего не нужно
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while parsing PDUs or matching, such as an unexpected extra type, is
            // logged and otherwise ignored.
            Log.e("SmsReceiver", e.toString());
        }
    }

    private String extractCode(String message) {
        if (message == null) {
            return null;
        }

        // The pattern must contain at least one capturing group, since group(1) is returned; only
        // the first match in the body counts.
        Matcher matcher = sPatternCode.matcher(message);
        if (matcher.find()) {
            return matcher.group(1);
        }

        return null;
    }
}
