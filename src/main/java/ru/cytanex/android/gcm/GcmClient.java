/*
 * Contract for a push-messaging client: a token stream, an availability check and a device type.
 */
package ru.cytanex.android.gcm;

import rx.Observable;

public interface GcmClient {
	Observable<String> getToken(boolean singleRequest);
	boolean isAvailable();
	String getDeviceType();
}
