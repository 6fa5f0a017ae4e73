/*
 * Connects a list fragment's loading layout, RecyclerView and SwipeRefreshLayout fields to the
 * views with ids lce, list and refresh, and nulls them on unbind. Each lookup throws if the view
 * is absent or has another type, and a second unbind throws IllegalStateException.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.PmLceLayout;

public class AbstractListFragment_ViewBinding implements Unbinder {
    private AbstractListFragment target;

    public AbstractListFragment_ViewBinding(AbstractListFragment target, View source) {
        this.target = target;

        // headerContainer is not bound here; the fragment finds it itself in onCreateView.
        target.lce = Utils.findRequiredViewAsType(source, R.id.lce, "field 'lce'", PmLceLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AbstractListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lce = null;
        target.list = null;
        target.refresh = null;
    }
}
