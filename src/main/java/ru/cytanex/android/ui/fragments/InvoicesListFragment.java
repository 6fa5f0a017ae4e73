/*
 * Shows a paged, filterable list of invoices. onCreateView binds the list and asks for the first
 * page of 20, the presenter answers through onReceiveResult or onReceiveError, and scrolling to
 * the bottom asks for the next page at the running offset. mLoading blocks overlapping requests,
 * and mDone stops paging once a page comes back short. Applying a filter clears the list and
 * restarts at offset zero with the new criteria. State changes pushed by the notifier between
 * onAttach and onDetach reach statusChanged, and item taps go to the host when it implements
 * Callback.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.InvoicesAdapter;
import ru.cytanex.android.ui.presenters.InvoicesListPresenter;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.api.model.InvoicePresented;
import ru.cytanex.api.model.IsFrontApiError;

public class InvoicesListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        OperationsDatePicker.FilterCallback {

    /**
     * Page size sent with each request; a page shorter than this marks the end of the data.
     */
    private static final int ITEM_LOAD_COUNT = 20;
    @Inject
    public InvoicesListPresenter _presenter;
    @Inject
    public InvoiceNotifier notifier;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.empty)
    public TextView empty;
    @BindView(R.id.filter)
    public OperationsDatePicker filter;
    private Callback mCallbacks;
    /**
     * The same list instance is handed to the adapter in onCreateView and is only changed in place
     * (addAll, clear), with the adapter notified after each change.
     */
    private List<InvoicePresented> mData = new ArrayList<>(0);
    private InvoicesAdapter mAdapter;
    /**
     * True from a request until its result or error arrives; onScroll checks it so a second page
     * request is not fired while one is pending.
     */
    private boolean mLoading = false;
    private boolean mDone = false;
    /**
     * Number of invoices received so far for the current filter, used as the offset of the next
     * page request.
     */
    private int mOffset = 0;
    /**
     * Status updates, subscribed in onAttach and released in onDetach.
     */
    private Subscription mStateSubscription;

    public static InvoicesListFragment newInstance() {
        Bundle args = new Bundle();
        InvoicesListFragment fragment = new InvoicesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens only once, so a re-attach reuses the presenter and notifier already
        // set.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
        // A host that does not implement Callback gets no click events; onItemClick checks for
        // null.
        if (context instanceof Callback) {
            mCallbacks = (Callback) context;
        }
        // Each pushed notification carries an invoice id and a new state, which are forwarded to
        // statusChanged; the subscription is released in onDetach.
        mStateSubscription = notifier.getStateObservable()
                .subscribe(stateNotification -> {
                    statusChanged(stateNotification.id, stateNotification.state);
                }, e -> {
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mStateSubscription.unsubscribe();
        mCallbacks = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoices_list, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new InvoicesAdapter(mData);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);
        _presenter.attach(this);

        filter.setFilterViewMode(false, true);
        filter.setFilterCallback(this);
        // The first page is requested as soon as the view exists, at the current offset, which is
        // zero on a fresh fragment.
        startRequest();
        return view;
    }

    @Override
    public void onUpdateToolbar(ru.cytanex.android.ui.widgets.Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.toolbar_invoices_list);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void startRequest() {
        loadData(mOffset);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallbacks != null) {
            mCallbacks.onInvoiceItemClick(mData.get(position));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row is the last row, e.g. first 12 + 8 visible == 20 total.
        // An empty list (0 total) never triggers it, and neither does a pending or finished load.
        if (!mLoading && !mDone &&
                firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            loadData(mOffset);
        }
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        super.onReceiveError(errors);
        // Clearing the flag lets the next scroll to the bottom retry the same offset, because
        // mOffset was not advanced.
        mLoading = false;
        hideProgress();
    }

    public void onReceiveResult(List<InvoicePresented> result) {
        // A null result counts as zero items and so ends paging.
        int loadedCount = result == null ? 0 : result.size();
        // Example: 20 items move the offset from 0 to 20 and keep paging on; a following 7 items
        // move it to 27 and set mDone.
        mDone = loadedCount < ITEM_LOAD_COUNT;
        mOffset += loadedCount;
        if (result != null && !result.isEmpty()) {
            mData.addAll(result);
            mAdapter.notifyDataSetChanged();
        }
        // The empty message appears only when paging has ended with nothing loaded at all.
        if (mDone && mData.size() == 0) {
            empty.setText(R.string.invoices_empty);
            empty.setVisibility(View.VISIBLE);
        }
        mLoading = false;
        hideProgress();
    }

    private void loadData(int offset) {
        // Any empty message is hidden while a request runs.
        empty.setText("");
        empty.setVisibility(View.GONE);
        // The full progress indicator is shown only for the first page; later pages load without
        // it.
        if (offset == 0) {
            showProgress();
        }
        // The filter fields stay null until filterApplied sets them, so the first load goes out
        // without filter values.
        _presenter.loadInvoices(ITEM_LOAD_COUNT, offset, filterNumber, filterInn, filterName);
        mLoading = true;
    }

    public interface Callback {
        void onInvoiceItemClick(InvoicePresented item);
    }

    /**
     * Current filter criteria, replaced on each filterApplied and sent with every page request.
     */
    private String filterNumber, filterInn, filterName;

    @Override
    public void filterApplied(String number, String inn, String name) {
        filterNumber = number;
        filterInn = inn;
        filterName = name;
        // Clearing the data and resetting mOffset to zero before loading makes the new filter
        // start from its first page; mDone is recomputed by the next result.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        loadData(mOffset = 0);
    }

    /**
     * Called from the notifier subscription with an invoice id and its new state; afterwards the
     * adapter is told to redraw from mData.
     */
    public void statusChanged(String invoiceId, String state) {
        spike.i.I.of(mData).filter(invoice -> invoice.id != null && invoice.id.equals(invoiceId)).map(invoice -> {
            if (invoice != null)
                invoice.state = state;
            return invoice;
        });
        mAdapter.notifyDataSetChanged();
    }
}
