/*
 * Generic paged list screen: a presenter loads pages of items and reports back through
 * onReceiveData, onReceiveEmptyData or onLoadNextError, and this class turns those calls into
 * adapter updates and states of the loading layout and pull-to-refresh widget. The first page is
 * requested from onActivityCreated through startRequest. Later pages are requested when the scroll
 * listener reports the end of the list, and a pull gesture runs reloadData. The reloading flag
 * blocks overlapping reloads until one of the three callbacks clears it. Subclasses supply the
 * presenter and adapter and may change the layout, header and divider.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.widgets.PmLceLayout;
import ru.cytanex.android.ui.widgets.ScrollListener;

public abstract class AbstractListFragment<E> extends BaseFragment {

    @BindView(R.id.lce)
    public PmLceLayout lce;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout refresh;
    public LinearLayout headerContainer;

    protected AbstractListAdapter<?, E> adapter;
    protected Handler handler;

    /**
     * Set only by reloadData and cleared by each result callback; while it is true, further reload
     * requests are ignored.
     */
    private boolean reloading = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Main-looper handler, so load-more work raised from scroll callbacks is deferred to a
        // later main-thread message instead of running inside the scroll dispatch.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);

        // Looked up directly, not through binding; insertHeaderView gets null if the chosen layout
        // has no view with this id.
        headerContainer = view.findViewById(R.id.headerContainer);
        insertHeaderView(headerContainer, inflater);

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hook for subclasses to add header views; the default adds nothing.
     */
    protected void insertHeaderView(LinearLayout containerView, LayoutInflater inflater) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        adapter = createAdapter(context);
        list.setAdapter(adapter);
        setDecoration();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception ignored) {
                    // ошибки раскладки элементов игнорируются
                }
            }
        };
        list.setLayoutManager(layoutManager);
        // The listener shares the list's layout manager to read positions. A true result from
        // loadNext is taken as a started request, and only then is the footer preload indicator
        // shown.
        list.addOnScrollListener(new ScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                handler.post(() -> {
                    if (getPresenter().loadNext()) {
                        adapter.showPreloadIndicator(true);
                    }
                });
            }
        });

        // Pull-to-refresh goes through reloadData, so it shares the reloading guard with
        // programmatic reloads.
        refresh.setOnRefreshListener(() -> reloadData());
        refresh.setColorSchemeResources(R.color.primary);
    }

    protected int getLayout() {
        return R.layout.fragment_list;
    }

    protected void setDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_horizontal);
        list.addItemDecoration(itemDecoration);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startRequest();
    }

    @Override
    public void startRequest() {
        // When a request starts, pull-to-refresh is disabled and full-screen progress is shown
        // until a result callback restores them.
        if (getPresenter().loadNext()) {
            refresh.setEnabled(false);
            lce.showProgress();
        }
    }

    /**
     * Empty result: the dataset is set to null and refresh stays disabled, so an empty list cannot
     * be pulled to reload.
     */
    public void onReceiveEmptyData() {
        reloading = false;
        adapter.showPreloadIndicator(false);
        refresh.setEnabled(false);
        adapter.setDataset(null);
        lce.showContent();
        // Scrolls only when the list is actually offset, which avoids a needless scroll request.
        if (list.computeVerticalScrollOffset() != 0) {
            list.scrollToPosition(0);
        }
    }

    public void onReceiveData(List<E> data, boolean expandIfNecessary) {
        reloading = false;
        adapter.setDataset(data);
        refresh.setEnabled(true);
        refresh.setRefreshing(false);
        adapter.showPreloadIndicator(false);
        lce.showContent();

        // After the new items are laid out (list.post), the list returns to the top if it can
        // still scroll upward, meaning it is not already at the first row.
        if (expandIfNecessary) {
            list.post(() -> {
                if (list.canScrollVertically(-1)) {
                    list.getLayoutManager().scrollToPosition(0);
                }
            });
        }
    }

    abstract protected AbstractListPresenter<?, E> getPresenter();

    abstract protected AbstractListAdapter<?, E> createAdapter(Context context);

    public void reloadData() {
        // Skipped while a reload is pending, or when getView() is null because no view exists to
        // update.
        if (!reloading && getView() != null) {
            lce.showProgress();
            reloading = true;
            // refresh indicator is shown only when there are data
            refresh.setRefreshing(adapter.getItemCount() > 0);
            adapter.showPreloadIndicator(false);
            getPresenter().reloadData();
        }
    }

    /**
     * При ошибке подгрузки следующей страницы данных
     */
    public void onLoadNextError(String message) {
        // A page-load failure keeps the items already shown. It only resets the refresh and footer
        // indicators, re-enables pull-to-refresh and shows the message in a long toast.
        reloading = false;
        refresh.setEnabled(true);
        refresh.setRefreshing(false);
        adapter.showPreloadIndicator(false);
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}
