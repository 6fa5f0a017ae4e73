/*
 * Handles incoming Firebase pushes by fetching and saving pending messages. Each message then
 * becomes an auth code post plus a custom system notification. The push payload is read only for
 * its type key. Message content comes from the NtfsUtils.getAndSaveMessages observable, which is
 * built on the injected push client, encrypted store and database helper. Dependencies are
 * injected in onCreate, before any message callback can use them. Exact "SMS" layout messages
 * share one fixed notification id, while the rest use their own message id.
 */
package ru.cytanex.android.google.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import ru.weldavel.push.Message;
import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.google.deps.components.Injector;
import ru.cytanex.android.ntfs.NotificationsDbHelper;
import ru.cytanex.android.ntfs.NtfsUtils;
import ru.cytanex.android.ui.activities.NtfsListStarterActivity;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.SharedPrefs;

import rx.Observer;

public class PmGcmListenerService extends FirebaseMessagingService {

    private final static String WAKE_TYPE = "type";

    /**
     * Fixed notification id shared by every exact "SMS" layout message, so only the latest such
     * notification stays visible.
     */
    private static final int SMS_PUSH_OTP = 1235433;

    @Inject
    PushApiClient pushApiClient;

    @Inject
    NotificationsDbHelper dbHelper;

    @Inject
    NotificationManagerCompat notificationManager;

    @Inject
    EncryptedStore store;

    @Inject
    AuthCodeManager authCodeManager;

    @Inject
    SharedPrefs sharedPrefs;

    @Override
    public void onCreate() {
        // The component is cast to Injector to reach its inject overload for this service. The
        // injected fields stay null until this line runs.
        super.onCreate();

        ((Injector) App.getPresenterComponent()).inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A payload without the type key falls back to "0".
        String wakeType = data.containsKey(WAKE_TYPE) ? data.get(WAKE_TYPE) : "0";
        NtfsUtils.getAndSaveMessages(pushApiClient, store, dbHelper).subscribe(new Observer<Message>() {
            @Override
            public void onNext(final Message message) {
                // Null messages are skipped. For any other message, the code is posted before the
                // notification is shown, with messageNumber passed as its decimal string.
                if (message != null) {
                    authCodeManager.post(message.messageId, message.code, String.valueOf(message.messageNumber));

                    sendNotification(message, wakeType);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is only logged: no notification is shown and nothing is retried
                // here.
                Log.d("**LOG", e.getLocalizedMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void onNewToken(String s) {
    }


    private void sendNotification(final Message message, String type) {
        final Context context = getApplicationContext();

        // On API 26 and above, the notification only appears if a channel with id "default"
        // exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(message.title);
        String msg;
        RemoteViews remoteViewSmall = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        remoteViewSmall.setImageViewResource(R.id.nSmallIcon, R.drawable.ic_notification);
        remoteViewSmall.setTextViewText(R.id.nTitle, message.title);
        RemoteViews remoteViewBig;

        // Below API 31, the big layout sets its own icon. From API 31, a separate layout is used
        // without that icon call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            remoteViewBig = new RemoteViews(getPackageName(), R.layout.notification_big);
            remoteViewBig.setImageViewResource(R.id.nSmallIcon, R.drawable.ic_notification);
        } else {
            remoteViewBig = new RemoteViews(getPackageName(), R.layout.notification_big_new);
        }

        // The text choice ignores case. A layout of "sms" or "SMS" uses the ticker; any other
        // layout uses msgHtml. Either text is set as plain text on the builder and on both views.
        if ("sms".equalsIgnoreCase(message.layout)) {
            builder.setContentText(msg = message.ticker);
            remoteViewSmall.setTextViewText(R.id.nMessage, msg);
            remoteViewBig.setTextViewText(R.id.nMessage, msg);
        } else {
            msg = message.msgHtml;
            builder.setContentText(msg);
            remoteViewSmall.setTextViewText(R.id.nMessage, msg);
            remoteViewBig.setTextViewText(R.id.nMessage, msg);
        }
        Date time;
        try {
            // Parsed in Locale.ROOT using the device's default time zone. Both views then show
            // only the time of day.
            time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).parse(message.time);

            remoteViewSmall.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(context, time.getTime(), DateUtils.FORMAT_SHOW_TIME));
            remoteViewBig.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(context, time.getTime(), DateUtils.FORMAT_SHOW_TIME));
        } catch (ParseException e) {
            // A time that fails to parse is replaced by the current time, so the timestamp field
            // is still filled.
            remoteViewBig.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
            remoteViewSmall.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
        }

        // Below API 31, the small custom view replaces the collapsed layout. From API 31, the
        // collapsed form uses the title and text set above plus the accent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            builder.setCustomContentView(remoteViewSmall);
        } else {
            builder.setColor(ContextCompat.getColor(context, R.color.accent));
        }
        builder.setCustomBigContentView(remoteViewBig);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        Intent intent = NtfsListStarterActivity.getStartIntent(context, message.messageId);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is only available from API 23, so older devices get the same flags
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code is messageId cast to int, which gives each message its own
            // PendingIntent. Ids that agree in their low 32 bits collide, for example 1 and
            // 4294967297, and FLAG_UPDATE_CURRENT makes the later extras replace the earlier ones.
            pendingIntent = PendingIntent.getActivity(context, (int) message.messageId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, (int) message.messageId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        builder.setContentIntent(pendingIntent);
        // Only the exact string "SMS" selects the fixed id here. Cancelling first removes the
        // previous code notification before the new one is posted.
        if ("SMS".equals(message.layout)) {
            notificationManager.cancel(SMS_PUSH_OTP);
            notificationManager.notify(SMS_PUSH_OTP, builder.build());
        } else {
            // The id is truncated the same way as the request code, so messages whose ids match in
            // the low 32 bits replace each other's notification.
            final int id = (int) message.messageId;
            final Notification notification = builder.build();

            notificationManager.notify(id, notification);
        }
    }
}
