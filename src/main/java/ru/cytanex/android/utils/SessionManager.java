/*
 * Tracks how long the user has been idle in a logged-in API session, keeps the session alive with
 * throttled pings, and logs out once an idle limit is reached. poke() resets the idle clock and
 * starts a five-second ticker on its own thread. Each tick adds to the elapsed seconds, sends one
 * local warning broadcast when little time remains, and then either pings or forces logout. As
 * activity lifecycle callbacks, it counts activities to decide whether logout opens the landing
 * screen, and it logs out when the last activity is destroyed. The state leaves STATE_INVALID only
 * through validate(), which setIntervals and unsubscribe run; poke() does nothing until then.
 */
package ru.cytanex.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.App;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Success;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SessionManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Action of the local broadcast sent once per idle period, when the remaining idle time falls
     * to WARNING_THRESHOLD or below.
     */
    public static final String ACTION_SESSION_WARNING = "action.session.warning";

    /**
     * Seconds of idle time left at which the warning broadcast is sent.
     */
    private static final int WARNING_THRESHOLD = 60;
    /**
     * Tick period in seconds; elapsed time grows by this much per tick, so every idle check lands
     * on a multiple of it.
     */
    private static final int INTERVAL = 5;
    private static final boolean KEEP_ALIVE = false;
    private static final boolean ACTIVITY_VERBOSE = true;

    private final IsFrontApi mClient;
    private final Scheduler mScheduler;
    private final Context mContext;
    private final LocalBroadcastManager mBroadcast;
    private final ScreenStarter mScreenStarter;
    public static final int STATE_INVALID = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    /**
     * Seconds between pings; it is also the throttle window applied to ping requests in pingEmit.
     */
    private int PING_INTERVAL = 25;
    /**
     * Idle seconds after which the ticker forces a logout.
     */
    private int INACTION_TIME = 180;
    private Subscription mWorker = null;
    private Subscription mLogout = null;
    /**
     * Ping requests are pushed into this subject; pingEmit subscribes to it once through
     * throttleFirst, so a burst of emits yields at most one API ping per PING_INTERVAL.
     */
    private PublishSubject<Object> mPing = PublishSubject.create();
    private Subscription mPingSub = null;
    private int mActivitiesCount = 0;
    private int mActivitiesVisible = 0;
    private int mState;
    /**
     * Written on the ticker thread and reset from callers' threads, hence volatile.
     */
    private volatile int mElapsed = 0;
    private boolean mSessionWarningSent = false;

    /**
     * Maps every ping error to a null item so the ping pipeline keeps running; an invalid-session
     * error also forces a logout that may open the landing screen.
     */
    private Func1<Throwable, Success> mErrorHandler = e -> {
        if (!KEEP_ALIVE && e instanceof CommonException && ((CommonException) e).getErrorType().equals(CommonException.ErrorType.INVALID_SESSION.toString())) {
            logout(true);
        }
        log(e.toString());
        return null;
    };

    public SessionManager(Context context, IsFrontApi client, ScreenStarter screenStarter) {
        mClient = client;
        mContext = context;
        mScheduler = Schedulers.newThread();
        mState = STATE_INVALID;
        mBroadcast = LocalBroadcastManager.getInstance(context);
        mScreenStarter = screenStarter;
    }

    public void setIntervals(int ping, int inaction) {
        PING_INTERVAL = ping;
        INACTION_TIME = inaction;
        validate();
    }

    /**
     * Must run on user activity. It clears the idle count and warning flag and cancels a pending
     * logout request, but starts the ticker only when the state is valid, no ticker runs yet and
     * the client holds a session id.
     */
    public synchronized void poke() {
        mElapsed = 0;
        mSessionWarningSent = false;
        if (mLogout != null && !mLogout.isUnsubscribed()) {
            mLogout.unsubscribe();
            mLogout = null;
        }
        if (mState == STATE_INVALID || (mWorker != null && !mWorker.isUnsubscribed()) || mClient.getSessionId() == null) {
            return;
        }
        mState = STATE_RUNNING;
        // With the defaults 25 and 180, ticks at 25, 50, … 175 pass the filter and ping, since
        // elapsed % 25 is 0. The warning goes out at 120, because 180 − 120 = 60. At 180 the
        // filter passes on the idle limit and logout runs.
        mWorker = Observable.interval(INTERVAL, TimeUnit.SECONDS).map(l -> {
            mElapsed = mElapsed + INTERVAL;

            if (INACTION_TIME - mElapsed <= WARNING_THRESHOLD && !mSessionWarningSent) {
                sendWarningBroadcast();
            }

            return l;
        })
                .filter(l -> {
                    return mElapsed % PING_INTERVAL < INTERVAL || mElapsed >= INACTION_TIME;
                })
                .subscribeOn(mScheduler)
                .subscribe(l -> {
                    log(String.format(Locale.US, "ping: elapsed: %ds, inaction: %ds", mElapsed, INACTION_TIME));
                    if (mElapsed >= INACTION_TIME) {
                        if (!KEEP_ALIVE) {
                            logout(true);
                        }
                    } else {
                        pingEmit();
                    }
                }, e -> {
                });
    }

    /**
     * Setting the flag keeps the warning to one per idle period, until poke or ping clears it.
     */
    private void sendWarningBroadcast() {
        log("sendWarningBroadcast()");
        mBroadcast.sendBroadcast(new Intent(ACTION_SESSION_WARNING));
        mSessionWarningSent = true;
    }

    /**
     * Counts as activity only while the ticker runs: it resets the idle clock and requests a
     * throttled ping.
     */
    public void ping() {
        if (mWorker == null || mWorker.isUnsubscribed()) {
            return;
        }
        mElapsed = 0;
        mSessionWarningSent = false;
        pingEmit();
    }

    /**
     * Builds the throttled ping subscription on first use or after unsubscribe, and runs the
     * requests on the io scheduler.
     */
    private void pingEmit() {
        if (mPingSub == null || mPingSub.isUnsubscribed()) {
            mPingSub = mPing.throttleFirst(PING_INTERVAL, TimeUnit.SECONDS)
                    .flatMap(ignored -> mClient.ping().onErrorReturn(mErrorHandler))
                    .subscribeOn(Schedulers.io())
                    .subscribe(success -> {
                    }, e -> {
                    });
        }
        // Emitted only after the subscription exists, because a PublishSubject does not replay
        // values to later subscribers.
        mPing.onNext(null);
    }

    /**
     * Stops the ticker and the ping pipeline. With positive intervals, validate then sets
     * STATE_IDLE, since no ticker is left.
     */
    public void unsubscribe() {
        log("unsubscribe()");
        if (mWorker != null) {
            mWorker.unsubscribe();
            mWorker = null;
        }
        if (mPingSub != null) {
            mPingSub.unsubscribe();
            mPingSub = null;
        }
        validate();
    }

    public int getState() {
        return mState;
    }

    /**
     * Stops the timers, then sends at most one logout request at a time. On completion, with
     * errors mapped to null, it resets the endpoint on the main thread and, if keep is true and an
     * activity is resumed, opens the landing screen.
     */
    public void logout(boolean keep) {
        log("logout()");
        unsubscribe();

        if (mLogout != null && !mLogout.isUnsubscribed()) {
            return;
        }
        mLogout = mClient.logout().observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> null)
                .subscribe(response -> {
                    log("force logout: success");
                    mClient.setEndpoint(App.getConfig().BASE_URL);
                    if (mActivitiesVisible > 0 && keep) {
                        mScreenStarter.startLandingActivity(mContext);
                        mElapsed = 0;
                    }
                    // Clearing the reference lets a later logout send a new request.
                    if (mLogout != null) {
                        mLogout.unsubscribe();
                        mLogout = null;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Counts live activities; onActivityDestroyed uses the count to detect that the last one
        // is gone.
        mActivitiesCount++;
        log(activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + " created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + " started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivitiesVisible++;

        log(activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + " resumed");
        // When the session ended while no activity was resumed, the landing screen is shown on
        // return and the idle clock is cleared.
        if (mClient.getSessionId() == null && mElapsed >= INACTION_TIME) {
            mScreenStarter.startLandingActivity(mContext);
            mElapsed = 0;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mActivitiesVisible--;
        log(activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + " paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + " stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + " invoiceSaved state");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Logs out without opening the landing screen when the last activity goes away, but not
        // when it is only being recreated for a configuration change.
        if (--mActivitiesCount <= 0 && !activity.isChangingConfigurations()) {
            logout(false);
        }
        log(activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + " destroyed");
    }

    /**
     * The state is invalid unless both intervals are positive, and running only while the ticker
     * is subscribed.
     */
    private void validate() {
        mState = STATE_INVALID;
        if (PING_INTERVAL > 0 && INACTION_TIME > 0) {
            if (mWorker != null && !mWorker.isUnsubscribed()) {
                mState = STATE_RUNNING;
            } else {
                mState = STATE_IDLE;
            }
        }
    }

    private void log(String message) {
    }

    public int getInactionTime() {
        return INACTION_TIME;
    }

    /**
     * Unlike setIntervals, this does not recompute the state. A running ticker reads the field on
     * each tick, so the new limit takes effect at once.
     */
    public void setInactionTime(int newInactionTime) {
        INACTION_TIME = newInactionTime;
    }
}
