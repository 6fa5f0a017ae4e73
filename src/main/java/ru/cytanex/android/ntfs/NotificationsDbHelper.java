/*
 * Stores received push messages in one local SQLite table and exposes each read or write as a lazy
 * RxJava Observable. Each Observable does its database work only when subscribed, and does it on
 * the injected scheduler when one is given. Writers insert rows, set the read state, delete single
 * rows or wipe the table, and each write pushes a change value into a shared serialized subject
 * that listeners reach through updates(). Readers turn cursor rows back into NotificationMessage
 * objects through parseMessage. Raising DB_VERSION makes the next open drop and recreate the
 * table, which loses all stored rows.
 */
package ru.cytanex.android.ntfs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ru.weldavel.push.Message;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class NotificationsDbHelper extends SQLiteOpenHelper {
    /**
     * id is the local row key, while message_id carries the message's own identifier and is the
     * column that every lookup, update and delete filters on; unread holds 0 or 1.
     */
    public static final String SQL_CREATE_TABLE_NOTIFICATIONS =
            "CREATE TABLE IF NOT EXISTS messages("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT"
                    + ", message_id INTEGER"
                    + ", message_number INTEGER"
                    + ", time TEXT"
                    + ", code TEXT"
                    + ", timeout TEXT"
                    + ", title TEXT"
                    + ", message_body TEXT"
                    + ", layout TEXT"
                    + ", ticker_text TEXT"
                    + ", unread INTEGER"
                    + ", type TEXT"
                    + ", uuid TEXT"
                    + ")";

    public static final String DB_NAME = "notifications.db";
    /**
     * Opening a database file stored under a lower number runs onUpgrade, which discards every
     * stored row.
     */
    public static final int DB_VERSION = 4;

    public static final String TABLE_MESSAGES = "messages";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MESSAGE_ID = "message_id";
    public static final String COLUMN_MESSAGE_NUMBER = "message_number";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_TIMEOUT = "timeout";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_MESSAGE_BODY = "message_body";
    public static final String COLUMN_LAYOUT = "layout";
    public static final String COLUMN_TICKER_TEXT = "ticker_text";
    public static final String COLUMN_UNREAD = "unread";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_UUID = "uuid";

    /**
     * Change feed shared by all write methods. As a PublishSubject it delivers only values emitted
     * after a listener subscribes. toSerialized lets writes running on different threads call
     * onNext without overlapping.
     */
    private final Subject<Integer, Integer> updates = PublishSubject.<Integer>create().toSerialized();
    /**
     * May be null, in which case withScheduler leaves each Observable to run on whatever thread
     * subscribes.
     */
    private final Scheduler scheduler;

    public NotificationsDbHelper(Context context, Scheduler scheduler) {
        super(context, DB_NAME, null, DB_VERSION);
        this.scheduler = scheduler;
    }

    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_NOTIFICATIONS);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase, for example 3 to 4, drops the table and rebuilds it empty instead
        // of migrating rows; an equal or lower version leaves the table as it is.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
            onCreate(db);
        }
    }

    /**
     * Cold Observable: no row is written until subscription, and each subscription inserts another
     * row, so subscribing twice stores the message twice. The unread flag comes from the argument,
     * not from the message object.
     */
    public Observable<Boolean> insertMessage(final Message msg, final boolean unread) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override public void call(Subscriber<? super Boolean> subscriber) {
                SQLiteDatabase db = getWritableDatabase();
                try {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_MESSAGE_ID, Long.valueOf(msg.messageId));
                    cv.put(COLUMN_MESSAGE_NUMBER, msg.messageNumber);
                    cv.put(COLUMN_TIME, msg.time);
                    cv.put(COLUMN_CODE, msg.code);
                    cv.put(COLUMN_TIMEOUT, msg.timeout);
                    cv.put(COLUMN_TITLE, msg.title);
                    cv.put(COLUMN_MESSAGE_BODY, msg.msgHtml);
                    cv.put(COLUMN_LAYOUT, msg.layout);
                    cv.put(COLUMN_TICKER_TEXT, msg.tickerText);
                    cv.put(COLUMN_UNREAD, unread ? 1 : 0);
                    cv.put(COLUMN_TYPE, msg.type);
                    cv.put(COLUMN_UUID, msg.uuid);

                    db.insert(TABLE_MESSAGES, null, cv);

                    // Signals one added row to updates() listeners; this happens before the caller
                    // is notified and whether or not the caller is still subscribed.
                    updates.onNext(1);

                    // Delivery is skipped when the caller has already unsubscribed; the row is
                    // stored either way.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Rethrows the exceptions RxJava classes as fatal instead of routing them to
                    // onError.
                    Exceptions.throwIfFatal(e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
        .compose(this.<Boolean>withScheduler());
    }

    /**
     * Removes every row whose message_id matches. An id with no rows deletes nothing and still
     * emits true.
     */
    public Observable<Boolean> deleteMessage(final long messageId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override public void call(Subscriber<? super Boolean> subscriber) {
                SQLiteDatabase db = getWritableDatabase();
                try {
                    db.delete(TABLE_MESSAGES, COLUMN_MESSAGE_ID + "=" + messageId, null);

                    // Reports -1 to listeners whatever number of rows the delete removed,
                    // including zero.
                    updates.onNext(-1);

                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    Exceptions.throwIfFatal(e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
        .compose(this.<Boolean>withScheduler());
    }

    /**
     * Sets the read state of every row with the given message_id and leaves the other columns
     * unchanged.
     */
    public Observable<Boolean> updateMessage(final long messageId, final boolean unread) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override public void call(Subscriber<? super Boolean> subscriber) {
                SQLiteDatabase db = getWritableDatabase();
                try {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_UNREAD, unread ? 1 : 0);

                    db.update(TABLE_MESSAGES, cv, COLUMN_MESSAGE_ID + "=" + messageId, null);

                    // Emits 1, the same value an insert emits.
                    updates.onNext(1);

                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    Exceptions.throwIfFatal(e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
        .compose(this.<Boolean>withScheduler());
    }

    /**
     * Emits the first matching row as one NotificationMessage and completes, or fails with
     * IllegalArgumentException when no row has that message_id.
     */
    public Observable<NotificationMessage> getMessage(final long messageId) {
        return Observable.create(new Observable.OnSubscribe<NotificationMessage>() {
            @Override public void call(Subscriber<? super NotificationMessage> subscriber) {
                SQLiteDatabase db = getReadableDatabase();
                try {
                    String strQuery = "SELECT * FROM " + TABLE_MESSAGES
                            + " WHERE " + COLUMN_MESSAGE_ID + "=" + messageId;
                    Cursor cursor = db.rawQuery(strQuery, null);
                    // If the caller left while the query ran, the cursor is closed and nothing is
                    // emitted.
                    if (subscriber.isUnsubscribed()) {
                        cursor.close();
                        return;
                    }

                    NotificationMessage m = null;
                    // The finally block closes the cursor even when parsing throws, and that
                    // exception then reaches the outer catch.
                    try {
                        if (cursor.moveToNext()) {
                            m = parseMessage(cursor);
                        }
                    } finally {
                        cursor.close();
                    }

                    // m is still null only when the cursor had no rows.
                    if (m != null) {
                        subscriber.onNext(m);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new IllegalArgumentException());
                    }
                } catch (Exception e) {
                    Exceptions.throwIfFatal(e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
        .compose(this.<NotificationMessage>withScheduler());
    }

    /**
     * Emits one list holding all stored rows and then completes; an empty table gives an empty
     * list, not an error.
     */
    public Observable<List<NotificationMessage>> getMessages() {
        return Observable.create(new Observable.OnSubscribe<List<NotificationMessage>>() {
            @Override public void call(Subscriber<? super List<NotificationMessage>> subscriber) {
                SQLiteDatabase db = getReadableDatabase();
                try {
                    List<NotificationMessage> messages = new ArrayList<NotificationMessage>();

                    // time is a TEXT column, so DESC sorts by string comparison. This matches
                    // newest-first only when the stored time strings sort that way, for example
                    // fixed-width year-month-day strings.
                    String strQuery = "SELECT * FROM " + TABLE_MESSAGES
                            + " ORDER BY " + COLUMN_TIME + " DESC";
                    Cursor cursor = db.rawQuery(strQuery, null);
                    if (subscriber.isUnsubscribed()) {
                        cursor.close();
                        return;
                    }

                    try {
                        // moveToFirst returns false on an empty result, which skips the do-while
                        // loop so that no row is read from an empty cursor.
                        if (cursor.moveToFirst()) {
                            do {
                                messages.add(parseMessage(cursor));
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }

                    subscriber.onNext(messages);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Exceptions.throwIfFatal(e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
        .compose(this.<List<NotificationMessage>>withScheduler());
    }

    /**
     * Deletes every row in one statement and reports the removed count to listeners.
     */
    public Observable<Boolean> wipeMessages() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override public void call(Subscriber<? super Boolean> subscriber) {
                SQLiteDatabase db = getWritableDatabase();
                try {
                    // A null where clause matches all rows, and delete returns how many it
                    // removed.
                    int count = db.delete(TABLE_MESSAGES, null, null);

                    // Unlike the other writes, this emits the removed row count: 5 after clearing
                    // five messages, 0 on an empty table.
                    updates.onNext(count);

                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    Exceptions.throwIfFatal(e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
        .compose(this.<Boolean>withScheduler());
    }

    /**
     * Returns the live subject, so callers receive only changes made after they subscribe. Values
     * are 1 for an insert or update, -1 for a delete and the removed count for a wipe.
     */
    public Observable<Integer> updates() {
        return updates;
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first. Columns are looked up by name, so the column order of SELECT * does not matter.
     */
    private static NotificationMessage parseMessage(Cursor cursor) {
        NotificationMessage m = new NotificationMessage();

        int idIdx = cursor.getColumnIndex(COLUMN_ID);
        int messageIdIdx = cursor.getColumnIndex(COLUMN_MESSAGE_ID);
        int messageNumberIdx = cursor.getColumnIndex(COLUMN_MESSAGE_NUMBER);
        int timeIdx = cursor.getColumnIndex(COLUMN_TIME);
        int codeIdx = cursor.getColumnIndex(COLUMN_CODE);
        int timeoutIdx = cursor.getColumnIndex(COLUMN_TIMEOUT);
        int titleIdx = cursor.getColumnIndex(COLUMN_TITLE);
        int bodyIdx = cursor.getColumnIndex(COLUMN_MESSAGE_BODY);
        int layoutIdx = cursor.getColumnIndex(COLUMN_LAYOUT);
        int tickerTextIdx = cursor.getColumnIndex(COLUMN_TICKER_TEXT);
        int unreadIdx = cursor.getColumnIndex(COLUMN_UNREAD);
        int typeIdx = cursor.getColumnIndex(COLUMN_TYPE);
        int uuidIdx = cursor.getColumnIndex(COLUMN_UUID);

        m.id = cursor.getInt(idIdx);
        m.messageId = cursor.getInt(messageIdIdx);
        m.messageNumber = cursor.getInt(messageNumberIdx);
        m.time = cursor.getString(timeIdx);
        m.code = cursor.getString(codeIdx);
        m.timeout = cursor.getString(timeoutIdx);
        m.title = cursor.getString(titleIdx);
        m.msgHtml = cursor.getString(bodyIdx);
        m.layout = cursor.getString(layoutIdx);
        m.tickerText = cursor.getString(tickerTextIdx);
        // Any stored value other than 1 counts as read.
        m.unread = cursor.getInt(unreadIdx) == 1;
        m.type = cursor.getString(typeIdx);
        m.uuid = cursor.getString(uuidIdx);

        return m;
    }

    /**
     * Shared by every public query so that all of them use the same scheduler choice. subscribeOn
     * moves the Observable.create body, and with it the database work, onto that scheduler.
     */
    private <T> Observable.Transformer<T, T> withScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override public Observable<T> call(Observable<T> o) {
                return scheduler != null
                        ? o.subscribeOn(scheduler)
                        : o;
            }
        };
    }
}
