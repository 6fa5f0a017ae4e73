/*
 * Delivers authorization codes to subscribers through a serialized BehaviorSubject, so a new
 * subscriber immediately receives the most recent code. Each Code is meant to be used once. After
 * consume, its value and number getters throw, and getLatest stops emitting it. recycle completes
 * the stream, after which further posts reach no one.
 */
package ru.cytanex.android.gcm;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class AuthCodeManager {

    public final static class Code {
        private final Long id;
        private final String value;
        private final String number;
        /**
         * Volatile, so a consume() on one thread is visible to a getter or filter running on
         * another.
         */
        private volatile boolean consumed = false;

        Code(final Long id, final String value, final String number) {
            this.id = id;
            this.value = value;
            this.number = number;
        }

        public Long getId() {
            return id;
        }

        public String getValue() {
            if (consumed) {
                throw new IllegalStateException("Code #" + number + " already consumed!");
            }
            return value;
        }

        public String getNumber() {
            if (consumed) {
                throw new IllegalStateException("Code #" + number + " already consumed!");
            }
            return number;
        }

        /**
         * Checks and marks in one call, so the value is handed out at most once through this path.
         */
        public String getValueAndConsume() {
            if (consumed) {
                throw new IllegalStateException("Code #" + number + " already consumed!");
            }
            consume();
            return value;
        }

        public boolean isConsumed() {
            return consumed;
        }

        public void consume() {
            consumed = true;
        }
    }

    /**
     * toSerialized orders onNext calls arriving from different threads. BehaviorSubject keeps the
     * last code for late subscribers.
     */
    private final Subject<Code, Code> ntfs = BehaviorSubject.<Code>create().toSerialized();

    @Inject
    public AuthCodeManager() {
    }

    public void post(final Long id, final String code, final String number) {
        ntfs.onNext(new Code(id, code, number));
    }

    public Observable<Code> getLatest() {
        // The consumed filter runs when each item is emitted, including the replayed latest one.
        // So a code consumed before someone subscribes is not delivered to them.
        return ntfs.filter(n -> n != null).filter(code -> !code.isConsumed());
    }

    public void recycle() {
        ntfs.onCompleted();
    }

}
