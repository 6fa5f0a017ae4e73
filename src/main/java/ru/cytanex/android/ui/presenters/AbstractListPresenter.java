/*
 * Base for paged list screens: each loadNext call asks the subclass for the next
 * REQUEST_ITEMS_COUNT items, merges them into the accumulated list and sends a copy of the whole
 * list to the fragment. Only one page request runs at a time, tracked in loadSub, and the done
 * flag stops paging once a short page arrives. reloadData cancels the current request and restarts
 * from offset zero.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.cytanex.android.ui.fragments.AbstractListFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbstractListPresenter<F extends AbstractListFragment<E>, E> extends Presenter<F> {

    protected static final int REQUEST_ITEMS_COUNT = 10;

    protected final List<E> data = new ArrayList<>();
    protected Subscription loadSub;
    protected final AtomicBoolean done = new AtomicBoolean(false);
    protected final AtomicBoolean reloadData = new AtomicBoolean(false);

    @Override
    public void detach() {
        super.detach();
        if (loadSub != null && !loadSub.isUnsubscribed()) {
            loadSub.unsubscribe();
        }
    }

    public boolean loadNext() {
        // Returns false without requesting when the list is finished or a request is still active.
        // Example: with 20 items held and no reload pending, the offset is 20; a reply of 7 items
        // sets done because 7 is below 10.
        if (!done.get() && (loadSub == null || loadSub.isUnsubscribed())) {
            final int offset;
            if (reloadData.get()) {
                offset = 0;
            } else {
                offset = data.size();
            }
            reloadData.set(false);

            loadSub = requestItems(REQUEST_ITEMS_COUNT, offset)
                .delay(getDelay(), TimeUnit.SECONDS)
                .map(result -> {
                    done.set(endReached(result.size() < REQUEST_ITEMS_COUNT));
                    return addChunk(offset, result);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<List<E>>() {
                    @Override
                    protected void callOnNext(F f, List<E> r) {
                        // r is a copy of the whole accumulated list, so this branch means the list
                        // is empty overall, not just this page.
                        if (r.isEmpty()) {
                            f.onReceiveEmptyData();
                        } else {
                            // The second argument is true only for the first page or a reload,
                            // when the list was rebuilt from scratch.
                            f.onReceiveData(r, offset == 0);
                        }
                    }

                    @Override
                    protected void callOnError(F f, Throwable throwable, String errorMessage) {
                        f.onLoadNextError(errorMessage);
                    }
                });

            return true;
        } else {
            return false;
        }
    }

    protected abstract Observable<List<E>> requestItems(int count, int offset);

    public void reloadData() {
        if (loadSub != null && !loadSub.isUnsubscribed()) {
            loadSub.unsubscribe();
        }

        // Setting the flag and clearing done lets the loadNext below pass its guard and start
        // again at offset zero.
        reloadData.set(true);
        done.set(false);

        loadNext();
    }

    protected boolean endReached(boolean received) {
        return received;
    }

    protected int getDelay() {
        return 2;
    }

    /**
     * Runs off the main thread after the delay, hence synchronized; offset zero discards old items
     * first, and the returned copy keeps the fragment off the live list.
     */
    private synchronized List<E> addChunk(int offset, List<E> d) {
        if (offset == 0) {
            data.clear();
        }
        data.addAll(offset, d);
        List<E> result = new ArrayList<>(data);
        return result;
    }

}
