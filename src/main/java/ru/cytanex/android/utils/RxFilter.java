/*
 * Filters a list with a subclass predicate and adds a debounced entry point. filterDelayed feeds a
 * subject whose debounced stream calls filter on the main thread. Android's Filter then runs
 * performFiltering on a worker thread and passes the result to publishResults, which subclasses
 * supply.
 */
package ru.cytanex.android.utils;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Filters a list by a typed pattern: the items applyFilter accepts. filterDelayed waits until the
 * typing pauses, so a burst of key presses filters once.
 */
public abstract class RxFilter<T> extends Filter {
    private static final long TYPING_PAUSE_MS = 300;

    private final List<T> mData;
    private final PublishSubject<String> mPatterns = PublishSubject.create();

    public RxFilter(List<T> data) {
        // A null list counts as empty, so every filtering finds nothing.
        mData = data == null ? new ArrayList<>() : data;
        // Only the last pattern after 300 ms with no newer one is filtered.
        mPatterns.debounce(TYPING_PAUSE_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::filter);
    }

    public void filterDelayed(String pattern) {
        mPatterns.onNext(pattern);
    }

    protected abstract boolean applyFilter(T item, String pattern);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes "", which applyFilter also receives.
        String pattern = constraint == null ? "" : constraint.toString();
        ArrayList<T> found = new ArrayList<>();
        for (T item : mData) {
            if (applyFilter(item, pattern)) found.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    /**
     * A null text never matches, and a null pattern matches any text.
     */
    public static boolean containsIgnoreCase(String text, String pattern) {
        if (text == null) return false;
        if (pattern == null) return true;
        return text.toLowerCase(Locale.getDefault()).contains(pattern.toLowerCase(Locale.getDefault()));
    }
}
