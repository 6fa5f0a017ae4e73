/*
 * Asks a subclass to load more items as a list with a LinearLayoutManager scrolls near its end.
 * The threshold is how many items before the end still count as near, 3 by default.
 */
package ru.cytanex.android.ui.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private int                 mVisibleThreshold = 3;

    public ScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public ScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        mLayoutManager = layoutManager;
        mVisibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int visibleItemCount = recyclerView.getChildCount();
        final int allItemCount = mLayoutManager.getItemCount();
        final int firstIndex = mLayoutManager.findFirstVisibleItemPosition();

        if (allItemCount <= 0) return;

        // With 50 items, 10 attached and the first visible at 38, 40 <= 41 triggers; the check
        // runs on every scroll callback in either direction, so it can fire repeatedly.
        if ((allItemCount - visibleItemCount) <= (firstIndex + mVisibleThreshold)) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
