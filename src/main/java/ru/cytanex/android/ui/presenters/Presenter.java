/*
 * Base class for presenters that keeps the attached view only weakly, collects Rx subscriptions so
 * detach can cancel them together, and converts any thrown error into a list of API errors for the
 * view. Subclasses call attach first, then start requests, pass their subscriptions to
 * addSubscription and route failures through getErrorHandler. Each view callback re-reads getView,
 * because the view may never have been attached or may already be collected. Shared transformers
 * move work to the IO scheduler or results to the main thread, and DoOnFirst runs a side action on
 * the first emitted item.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonError;
import ru.cytanex.apijson.http.HttpJsonModel;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class Presenter<T extends Presentable> {

    /**
     * Shared failure handler: it does nothing without a view. An invalid-session error sends the
     * user to login instead. Anything else hides progress and shows the converted errors.
     */
    private final Action1<Throwable> mErrorHandler = throwable -> {
        T view = getView();
        if (view == null) return;
        if (!checkForRestartApp(throwable)) {
            view.hideProgress();
            view.onReceiveError(getErrors(throwable));
        }
    };

    /**
     * Returns true only when a view is attached and the error is a CommonException whose type
     * string equals INVALID_SESSION. In that case LoginActivity is started with NEW_TASK and
     * CLEAR_TASK, so the current task's back stack is dropped.
     */
    protected boolean checkForRestartApp(Throwable throwable) {
        T view = getView();
        if (view == null) return false;
        if (throwable instanceof CommonException &&
                ((CommonException) throwable).getErrorType().equals(CommonException.ErrorType.INVALID_SESSION.toString())) {
            Intent intent = LoginActivity.getStartIntent(App.getBaseComponent().getContext());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            view.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * The checks run in sequence, so a throwable matching several types keeps the last match. A
     * JsonError with a null or empty array, an unknown throwable, or any source yielding no errors
     * falls through to one generic OTHER error, so the result is never null or empty.
     */
    protected List<IsFrontApiError> getErrors(Throwable throwable) {
        List<IsFrontApiError> errors = null;

        if (throwable instanceof CommonException) {
            CommonException exception = (CommonException) throwable;
            IsFrontApiError error = new IsFrontApiError(exception.getErrorType(), exception.getMessage());
            errors = new IsFrontApiException(error).getErrors();
        }

        if (throwable instanceof IsFrontApiException) {
            errors = ((IsFrontApiException) throwable).getErrors();
        }

        if (throwable instanceof JsonError) {
            HttpJsonModel[] httpJsonModels = ((JsonError) throwable).getErrors();
            if (httpJsonModels != null && httpJsonModels.length > 0) {
                errors = new ArrayList<>();

                for (HttpJsonModel exception : httpJsonModels) {
                    IsFrontApiError error = new IsFrontApiError(exception.code, exception.message);
                    error.field = exception.field;
                    errors.add(error);
                }
            }
        }

        if (errors == null || errors.isEmpty()) {
            String otherError = CommonException.ErrorType.OTHER.toString();
            IsFrontApiError error = new IsFrontApiError(otherError,
                    "При обработке запроса произошла ошибка");
            errors = new IsFrontApiException(error).getErrors();
        }
        return errors;
    }

    /**
     * Created lazily on the first addSubscription and reused after clearSubscriptions, since clear
     * unsubscribes the members but leaves the composite usable.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Weak, so a presenter outliving its view does not keep the view alive; null until attach is
     * called.
     */
    private WeakReference<T> mView;

    /**
     * Attach presentable to presenter and save weak reference.
     *
     * @param view view reference
     */
    public void attach(T view) {
        log("attach: %s", view);
        mView = new WeakReference<>(view);
    }

    /**
     * Detach presentable from presenter and clear subscriptions.
     */
    public void detach() {
        log("detach");
        // Only cancels pending requests; the view reference stays until it is collected or
        // replaced by the next attach.
        clearSubscriptions();
    }

    public static final Observable.Transformer<Object, Object> OBSERVE_ON_MAIN_THREAD = new ObserveOnMainThreadTransformer<>();

    public static final Observable.Transformer<Object, Object> SUBSCRIBE_ON_IO = new SubscribeOnIoTransformer<>();

    /**
     * The unchecked cast holds at runtime because the shared transformer only calls observeOn and
     * never inspects item types.
     */
    public <D> Observable.Transformer<D, D> toMainThread() {
        //noinspection unchecked
        return (Observable.Transformer<D, D>) OBSERVE_ON_MAIN_THREAD;
    }

    public <D> Observable.Transformer<D, D> withIo() {
        //noinspection unchecked
        return (Observable.Transformer<D, D>) SUBSCRIBE_ON_IO;
    }

    /**
     * Returns current tagged presentable.
     *
     * @return presentable or null if no attached presentable
     * @see #attach(Presentable)
     */
    protected T getView() {
        return mView == null ? null : mView.get();
    }

    protected Context getAppContext() {
        return getView() == null ? null : getView().getContext();
    }

    /**
     * Adds a new subscription to manage them.
     * May be used for clear subscriptions
     *
     * @see #clearSubscriptions()
     * @see #getSubscriptions()
     */
    public void addSubscription(Subscription subscription) {
        if (mSubscriptions == null) mSubscriptions = new CompositeSubscription();
        mSubscriptions.add(subscription);
    }

    /**
     * Clear added subscriptions.
     *
     * @see #addSubscription(rx.Subscription)
     * @see #getSubscriptions()
     */
    protected void clearSubscriptions() {
        if (mSubscriptions != null) {
            try {
                // Unsubscribing runs teardown code of each member; exceptions from it are ignored
                // so they do not escape from detach.
                mSubscriptions.clear();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Gets manager of subscriptions. See {@link #addSubscription(Subscription)}
     *
     * @return composite subscription
     */
    protected CompositeSubscription getSubscriptions() {
        return mSubscriptions;
    }

    protected Action1<Throwable> getErrorHandler() {
        return mErrorHandler;
    }

    protected void showProgress() {
        T view = getView();
        if (view != null) view.showProgress();
    }

    protected void hideProgress() {
        T view = getView();
        if (view != null) view.hideProgress();
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Empty here; the formatting overload funnels into it, so a subclass can override this one
     * method to receive every log line.
     */
    protected void log(String s) {
    }

    protected void log(String s, Object... args) {
        log(String.format(s, args));
    }

    /**
     * Observer base whose callbacks reach the view only while one is attached; as an inner class
     * it uses this presenter's weak view reference. Subclasses override callOnNext and
     * callOnError. By default, errors show an empty list and items are ignored.
     */
    public abstract class PmSub<E> implements Observer<E> {

        protected PmSub() {
        }

        protected void callOnError(T view, Throwable throwable, String errorBody) {
            view.onReceiveError(new ArrayList<>());
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            T view = getView();
            if (view != null) {
                callOnError(view, throwable, throwable.getMessage());
            }
        }

        protected void callOnNext(T view, E response) {

        }

        @Override
        public void onNext(E response) {
            T view = getView();
            if (view != null) {
                callOnNext(view, response);
            }
        }
    }

    public static final class SubscribeOnIoTransformer<D> implements Observable.Transformer<D, D> {
        @Override
        public Observable<D> call(Observable<D> obs) {
            return obs.subscribeOn(Schedulers.io());
        }
    }

    public static final class ObserveOnMainThreadTransformer<D> implements Observable.Transformer<D, D> {
        @Override
        public Observable<D> call(Observable<D> observable) {
            return observable.observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static <Z> DoOnFirst<Z> doOnFirst(Action1<Z> action1) {
        return new DoOnFirst<>(action1);
    }

    public static class DoOnFirst<B> implements Observable.Operator<B, B> {

        /**
         * Kept on the operator rather than on each subscriber, so one DoOnFirst instance fires its
         * action once in total even when applied to several subscriptions.
         */
        boolean firstResponse = true;
        private final Action1<B> action1;

        private DoOnFirst(Action1<B> action1) {
            this.action1 = action1;
        }

        @Override
        public Subscriber<? super B> call(Subscriber<? super B> subscriber) {
            // Passing the downstream subscriber to the constructor links their subscriptions, so
            // unsubscribing downstream also cancels upstream.
            return new Subscriber<B>(subscriber) {
                @Override
                public void onCompleted() {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }

                @Override
                public void onNext(B b) {
                    // The action runs before the first item is forwarded, on the thread that emits
                    // it; later items pass straight through.
                    if (firstResponse) {
                        firstResponse = false;
                        // processing first response
                        action1.call(b);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(b);
                    }
                }
            };
        }

    }

}
