/*
 * Fetches the Firebase messaging token as a one-value Observable, after first checking that Google
 * Play services is usable. Each path that still has a subscriber ends with one value followed by
 * completion. That value is the real token, or a fallback when services are missing, the token
 * task fails or a call throws. The fallback is a random UUID if fakeIfUnavailable is set, and null
 * otherwise. onError is never called.
 */
package ru.cytanex.android.google.gcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.gcm.GcmClient;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GoogleCloudMessagingClient implements GcmClient {


    private final Context mContext;

    public GoogleCloudMessagingClient(Context context) {
        mContext = context;
    }

    @Override
    public Observable<String> getToken(boolean fakeIfUnavailable) {
        return Observable.<String>create(subscriber -> {
            try {
                if (!isAvailable()) {
                    if (fakeIfUnavailable)
                        subscriber.onNext(genFakeToken());
                    else
                        subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                // Task listeners added without an executor run on the main thread. This value is
                // therefore delivered there, even though the subscription began on the io
                // scheduler.
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(s -> {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s);
                        subscriber.onCompleted();
                    }
                }).addOnFailureListener(e -> {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(fakeIfUnavailable ? genFakeToken() : null);
                        subscriber.onCompleted();
                    }
                });
            } catch (Exception e) {
                // Reached when the Play services check or the Firebase call throws synchronously.
                // The fallback is the same as in the failure listener.
                if (!subscriber.isUnsubscribed()) {
                    if (fakeIfUnavailable)
                        subscriber.onNext(genFakeToken());
                    else
                        subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public boolean isAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS;
    }

    @Override
    public String getDeviceType() {
        return PushApiClient.DeviceType.ANDROID.toString();
    }

    /**
     * Each call returns a new random UUID string, so fake tokens differ from call to call.
     */
    private String genFakeToken() {
        return UUID.randomUUID().toString();
    }
}
