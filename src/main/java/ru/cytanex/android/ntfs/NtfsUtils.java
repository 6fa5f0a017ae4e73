/*
 * Fetches pending push messages for this device and stores each one locally. It asks the push
 * client for a challenge, signs it with HMAC-SHA1 under the stored key, and then requests
 * messages; an HTTP 304 reply ends the stream quietly through NotModifiedHandler. Each received
 * message is inserted into NotificationsDbHelper as unread and then passed on to the subscriber.
 */
package ru.cytanex.android.ntfs;

import android.util.Log;

import ru.weldavel.push.HttpException;
import ru.weldavel.push.Message;
import ru.weldavel.push.PushApiClient;
import ru.weldavel.push.PushApiUtils;
import ru.cytanex.android.utils.EncryptedStore;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NtfsUtils {
    /**
     * Holds no state, so one instance serves every call.
     */
    private static final NotModifiedHandler NOT_MODIFIED_HANDLER = new NotModifiedHandler();

    public static Observable<Message> getAndSaveMessages(final PushApiClient client,
                                                         EncryptedStore encrypter,
                                                         final NotificationsDbHelper db) {
        final String deviceHashId = encrypter.getKeyHash();
        final String hmacKey = encrypter.getKeyHex();

        // If either key value is missing, no request is made and the result emits one null Message
        // and completes, so subscribers must handle null.
        if (deviceHashId == null || hmacKey == null) {
            return Observable.just((Message) null);
        }

        // When subscribed, the challenge request and the work chained after it start on the io
        // scheduler.
        return client.getChallenge(deviceHashId)
                .subscribeOn(Schedulers.io())
                .flatMapObservable(new Func1<String, Observable<Message>>() {
                    @Override public Observable<Message> call(String challenge) {
                        // The HMAC is computed over the challenge using the key hex string, and
                        // the same key is also sent with the message request.
                        String hmac = PushApiUtils.hmacSha1(challenge, hmacKey);
                        return client.getMessage(hmacKey, deviceHashId, hmac)
                                .lift(NOT_MODIFIED_HANDLER);
                    }
                })
                .flatMap(new Func1<Message, Observable<Message>>() {
                    @Override public Observable<Message> call(final Message msg) {
                        // Each message is emitted only after its insert succeeds. A failed insert
                        // is logged, and its error ends the whole stream.
                        return db.insertMessage(msg, true).map(new Func1<Boolean, Message>() {
                            @Override public Message call(Boolean ignored) {
                                return msg;
                            }
                        }).doOnError(new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                Log.d("***LOG", throwable.getLocalizedMessage());
                            }
                        });
                    }
                });
    }

    // Treats an HTTP 304 (Not Modified) response as normal completion
    private static class NotModifiedHandler implements Observable.Operator<Message, Message> {
        /**
         * Building the wrapper from the downstream subscriber links their subscriptions, so
         * unsubscribing downstream also stops the upstream request.
         */
        @Override public Subscriber<? super Message> call(final Subscriber<? super Message> subscriber) {
            return new Subscriber<Message>(subscriber) {
                @Override public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override public void onError(Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // A 304 becomes onCompleted, with no messages and no error; every other error
                    // passes through unchanged.
                    if (e instanceof HttpException
                            && ((HttpException) e).getCode() == 304) {
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(e);
                    }
                }

                @Override public void onNext(Message message) {
                    subscriber.onNext(message);
                }
            };
        }
    }
}
