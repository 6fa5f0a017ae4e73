/*
 * Shows a paged list of operations for one account, fetched through the injected
 * AccountOperationsPresenter in pages of twenty and appended to a HistoryOperationsAdapter. The
 * account number comes from the fragment arguments in onAttach. The date range, advanced-search
 * text and SBP filter are kept in fields and sent with every request. The first page is requested
 * in onViewCreated, and later pages are requested when the list comes to rest at its bottom. A new
 * date range clears the dataset and starts again from offset zero. The scroll listener, loadData
 * and onReceiveResult share mLoading, mDone and mOffset, so paging pauses while a request is
 * pending and stops after a short page; item clicks go to the host's Callbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractOperationsAdapter;
import ru.cytanex.android.ui.fragments.history.adapters.HistoryOperationsAdapter;
import ru.cytanex.android.ui.fragments.history.adapters.PaymentModelView;
import ru.cytanex.android.ui.fragments.history.tabs.AbstractHistoryFragment;
import ru.cytanex.android.ui.presenters.AccountOperationsPresenter;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.IsFrontApiError;

public class AccountOperationsFragment extends BaseFragment
        implements OperationsDatePicker.Callback, AbstractOperationsAdapter.Listener {

    private static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";
    /**
     * Page size sent with every request; a response holding fewer items than this marks the list
     * as finished.
     */
    private static final int ITEM_LOAD_COUNT = 20;

    /**
     * Host callbacks taken from the context in onAttach and cleared in onDetach, so an item click
     * after detach is dropped.
     */
    private AbstractHistoryFragment.Callbacks mCallbacks;
    protected String mAccountNumber = null;

    /**
     * Set once a request is sent and cleared on result or error; while it is set the scroll
     * listener starts no new page.
     */
    protected boolean mLoading = false;
    private boolean mDone = false;

    /**
     * Number of items received so far, sent as the skip value of the next page; reset to zero when
     * a new date range is picked.
     */
    private int mOffset = 0;

    /**
     * Request dates in DateUtils.sServer format; mEndDate is one day after the picked end date
     * (see onDatePicked).
     */
    protected String mStartDate = null;
    protected String mEndDate = null;
    protected String advancedSearch = null;
    protected String filterSbp = null;

    private HistoryOperationsAdapter mAdapter;

    public RecyclerView list;
    public TextView empty;
    public OperationsDatePicker mDatePicker;
    private RecyclerView.OnScrollListener scrollListener;

    @Inject
    AccountOperationsPresenter _presenter;

    public static AccountOperationsFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);
        AccountOperationsFragment fragment = new AccountOperationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only when the field is still empty, so a re-attach reuses the presenter already
        // set before attaching this view to it.
        if (_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);

        // The host context must implement AbstractHistoryFragment.Callbacks, otherwise this cast
        // throws ClassCastException.
        this.mCallbacks = (AbstractHistoryFragment.Callbacks) context;
        Bundle arg = getArguments();
        if (arg != null) {
            this.mAccountNumber = arg.getString(EXTRA_ACCOUNT_NUMBER);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        this.mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fetches the next page only when scrolling has stopped, the list cannot
                    // scroll further down (direction 1), no request is pending and the last page
                    // was full. Example: after two full pages mOffset is 40, so the request skips
                    // 40 items.
                    if (!mDone && !mLoading && !recyclerView.canScrollVertically(1)) {
                        mAdapter.showPreloadIndicator(true);
                        loadData(mOffset, mDatePicker.getFilter());
                    }
                }
            }
        };

        list = v.findViewById(R.id.list);
        empty = v.findViewById(R.id.empty);

        this.mDatePicker = v.findViewById(R.id.operations_date);

        this.mAdapter = new HistoryOperationsAdapter(getContext());
        this.mAdapter.setListener(this);

        list.setAdapter(mAdapter);
        list.addOnScrollListener(scrollListener);

        mDatePicker.setAdvancedSearchable();
        mDatePicker.setOpCallback(this);
        mDatePicker.setDate(OperationsDatePicker.MONTH);
        // Initial range comes from the picker's month preset set just above, so the first request
        // in onViewCreated uses that range.
        mStartDate = DateUtils.sServer.format(mDatePicker.getStartTime());
        mEndDate = DateUtils.sServer.format(mDatePicker.getEndTime());
        filterSbp = mDatePicker.getFilterSbp();

        // The filter value given to the picker depends on whether the presenter reports payments
        // as available.
        if (_presenter.isPaymentsAvailable())
            this.mDatePicker.setFilters(31);
        else
            this.mDatePicker.setFilters(23);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // First page: skip 0 shows the loading toast and goes through loadPaymentsProgress.
        loadData(0, mDatePicker.getFilter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView adds a new listener each time the view is built, so the old one is removed
        // here.
        list.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.account_operations);
            toolbar.setVisibilityFlags(34);
        }
    }

    @Override
    public void startRequest() {
        // Requests again from the current offset with the picker's present filter.
        loadData(this.mOffset, mDatePicker.getFilter());
    }

    @Override
    public void showProgress() {
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the picker is already folded; otherwise it folds the picker and
        // returns false.
        if (mDatePicker.isFolded()) return true;
        mDatePicker.fold(true);
        return false;
    }

    @Override
    public void onDatePicked(Date from, Date till, int filter, String advancedSearch) {
        this.mStartDate = DateUtils.sServer.format(from);
        // The end of the range is moved one day forward: a picked end of the 10th is sent as the
        // 11th.
        Calendar c = Calendar.getInstance();
        c.setTime(till);
        c.add(Calendar.DATE, 1);
        this.mEndDate = DateUtils.sServer.format(c.getTime());

        // Clears the shown items and the done flag so paging restarts for the new range.
        mAdapter.setDataset(null);
        mDone = false;

        this.advancedSearch = advancedSearch;
        filterSbp = mDatePicker.getFilterSbp();

        showProgress();

        mOffset = 0;
        loadData(0, filter);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        super.onReceiveError(errors);
        // Clearing mLoading lets the scroll listener request the same page again, because mOffset
        // is left unchanged.
        mLoading = false;
    }

    public void onReceiveResult(List<PaymentModelView> model) {
        mAdapter.showPreloadIndicator(false);
        int size = 0;
        if (model != null) size = model.size();
        // A null or short result ends paging. Example: 20 items leave paging on and move mOffset
        // from 0 to 20; a following 7 items set mDone and make mOffset 27.
        mDone = (size < ITEM_LOAD_COUNT);
        mOffset += size;
        mAdapter.addDataset(model);

        // The empty message appears only when paging has finished and no item was received at all.
        if (mDone && mAdapter.getDatasetSize() == 0) {
            empty.setText(R.string.statement_empty);
            empty.setVisibility(View.VISIBLE);
        }

        mLoading = false;
    }

    /**
     * skipRelevant is the number of items already loaded. Zero means a first page, which shows a
     * toast and calls loadPaymentsProgress, while any other value calls loadPayments. The empty
     * text is hidden before every request.
     */
    protected void loadData(int skipRelevant, int filters) {
        if (skipRelevant == 0) {
            Toast.makeText(getActivity(), R.string.operation_loaded, Toast.LENGTH_SHORT).show();
        }

        empty.setText("");
        empty.setVisibility(View.GONE);

        if (skipRelevant == 0) {
            _presenter.loadPaymentsProgress(ITEM_LOAD_COUNT, skipRelevant, this.mAccountNumber, this.mStartDate,
                    this.mEndDate, filters, advancedSearch, filterSbp);
        } else {
            _presenter.loadPayments(ITEM_LOAD_COUNT, skipRelevant, this.mAccountNumber, this.mStartDate,
                    this.mEndDate, filters, advancedSearch, filterSbp);
        }

        // Set after the presenter call and cleared in onReceiveResult or onReceiveError.
        this.mLoading = true;
    }

    @Override
    public void onItemClick(PaymentModelView model) {
        if (this.mCallbacks != null) {
            this.mCallbacks.onOperationItemClick(model.getModel());
        }
    }

    /**
     * Layout inflated in onCreateView; an override must still contain the list, empty and
     * operations_date views.
     */
    protected int getLayout() {
        return R.layout.fragment_account_operations;
    }
}
