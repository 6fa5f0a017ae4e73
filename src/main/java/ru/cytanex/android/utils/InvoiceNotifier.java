/*
 * Broadcasts invoice state changes to every subscriber through an Rx publish subject. A subscriber
 * receives only changes published after it subscribes.
 */
package ru.cytanex.android.utils;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class InvoiceNotifier {

    @Inject
    public InvoiceNotifier() {
    }

    /**
     * Serialized so that calls to stateChanged from several threads reach subscribers one at a
     * time.
     */
    private SerializedSubject<InvoiceStateNotification, InvoiceStateNotification> publishSubject = PublishSubject.<InvoiceStateNotification>create().toSerialized();
    private Observable<InvoiceStateNotification> obs = publishSubject.asObservable();

    public void stateChanged(String orderId, String orderState) {
        publishSubject.onNext(new InvoiceStateNotification(orderId, orderState));
    }

    public Observable<InvoiceStateNotification> getStateObservable() {
        return obs;
    }

}
