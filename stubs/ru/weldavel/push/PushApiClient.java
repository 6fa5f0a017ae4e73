// Stands in for the push server client library (ru.weldavel.push), answered in-process by the bank stand-in.
package ru.weldavel.push;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Single;

/**
 * Client of the push server. A device registers a key (hex) under its hash id; to fetch its messages it
 * asks for a challenge and answers with the HMAC-SHA1 of it under that key. Answered in-process by
 * {@link PushServer}; the base URL is kept but never contacted.
 */
public class PushApiClient {
    private final String baseUrl;

    public PushApiClient(OkHttpClient client, String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public enum DeviceType {
        ANDROID, IOS
    }

    /**
     * Registers the device of the customer logged in with sessionId: its push token and the key it will
     * answer challenges with. Emits the device hash id (SHA-256 hex of the key, upper case).
     */
    public Single<String> register(String sessionId, String pushToken, DeviceType deviceType, String keyHex) {
        return Single.fromCallable(() -> PushServer.register(sessionId, pushToken, deviceType, keyHex));
    }

    public Single<String> getChallenge(String deviceHashId) {
        return Single.fromCallable(() -> PushServer.challenge(deviceHashId));
    }

    /**
     * The messages not yet delivered to the device, once the hmac answers the last challenge; an empty
     * queue ends with HttpException 304. The key itself is not sent to the server.
     */
    public Observable<Message> getMessage(String hmacKey, String deviceHashId, String hmac) {
        return Observable.defer(() -> Observable.from(PushServer.messages(deviceHashId, hmac)));
    }
}
