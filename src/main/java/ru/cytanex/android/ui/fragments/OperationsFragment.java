/*
 * Shows a paged list of payments for one account and date range, loading ITEM_LOAD_COUNT items at
 * a time through OperationsPresenter. The date picker drives each new query: onDatePicked resets
 * the collected rows, the offset and the done flag, then requests page zero with a progress
 * indicator. Later pages come from onScroll. The presenter answers through onReceiveResult or
 * onReceiveError, which both clear mLoading so the next page can be requested. The host context
 * must implement Callbacks, which receives the tapped payment.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.OperationsAdapter;
import ru.cytanex.android.ui.presenters.OperationsPresenter;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;

/**
 * Фрагмент отображения списка операций.
 */
public class OperationsFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        OperationsDatePicker.Callback {
    /**
     * Page size sent with every request; a reply shorter than this marks the list as complete.
     */
    protected static final int ITEM_LOAD_COUNT = 20;
    protected static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    /**
     * Collects every page received for the current date range and is cleared whenever a new range
     * is picked.
     */
    protected final List<Payment> mData = new ArrayList<Payment>(0);

    @Inject
    public OperationsPresenter _presenter;

    public OperationsDatePicker mDatePicker;
    public ListView list;
    public TextView empty;

    private OperationsAdapter mAdapter;

    private Callbacks mCallbacks;

    protected String mAccountNumber = null;

    /**
     * mLoading blocks overlapping page requests from onScroll while one is pending, mDone stops
     * paging once a short page arrives, and mOffset counts the items received so far and is sent
     * as the skip count.
     */
    protected boolean mLoading = false;
    private boolean mDone = false;
    private int mOffset = 0;
    /**
     * Date bounds formatted with DateUtils.sServer; once onDatePicked has run, mEndDate is one day
     * past the picked end date.
     */
    protected String mStartDate = null;
    protected String mEndDate = null;
    protected String advancedSearch = null;
    protected String filterSbp = null;

    public OperationsFragment() {
    }

    public interface Callbacks {
        void onOperationItemClick(Payment payment);
    }

    public static OperationsFragment newInstance(String accountNumber) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);
        OperationsFragment instance = new OperationsFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Injects the presenter only on the first attach, then attaches it and takes the host as
     * Callbacks; a host that does not implement Callbacks fails here with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
        mCallbacks = (Callbacks) context;
        Bundle args = getArguments();
        if (args != null) {
            mAccountNumber = args.getString(EXTRA_ACCOUNT_NUMBER);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getLayout(), container, false);

        list = rootView.findViewById(R.id.list);
        empty = rootView.findViewById(R.id.empty);
        mDatePicker = rootView.findViewById(R.id.operations_date);

        mAdapter = new OperationsAdapter(getContext(), mData);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);

        _presenter.attach(this);

        mDatePicker.setAdvancedSearchable();
        mDatePicker.setOpCallback(this); // самый последний шаг перед setDate!!!
        mDatePicker.setDate(OperationsDatePicker.MONTH);
        // These values come from the picker's initial month and are replaced when onViewCreated
        // calls onDatePicked, which also moves the end bound forward by a day.
        mStartDate = DateUtils.sServer.format(mDatePicker.getStartTime());
        mEndDate = DateUtils.sServer.format(mDatePicker.getEndTime());
        filterSbp = mDatePicker.getFilterSbp();
        // set list of available filters
        if (_presenter.isPaymentsAvailable()) {
            mDatePicker.setFilters(15);
        } else {
            mDatePicker.setFilters(7);
        }
        return rootView;
    }

    /**
     * Runs the first query with the picker's initial settings only after the view exists, because
     * onDatePicked needs mAdapter and the views bound in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onDatePicked(mDatePicker.getStartTime(), mDatePicker.getEndTime(), mDatePicker.getFilter(), mDatePicker.getSearch());
    }

    protected int getLayout() {
        return R.layout.fragment_operations;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setVisibilityFlags(3);
            toolbar.setTitle(R.string.toolbar_title_operations);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void startRequest() {
        loadData(mOffset, mDatePicker.getFilter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallbacks != null) {
            mCallbacks.onOperationItemClick(mData.get(position));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Fetches the next page once the last row is visible. Example: with 20 rows, first visible 14
     * and 6 visible, 14 + 6 equals 20, so loadData(20, ...) runs unless a request is pending or
     * the list is done. The totalItemCount check keeps it from firing on an empty list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mLoading && !mDone && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            loadData(mOffset, mDatePicker.getFilter());
        }
    }

    /**
     * Returns true when the picker is already folded; otherwise it folds the picker and returns
     * false.
     */
    @Override
    public boolean onBackPressed() {
        if (mDatePicker.isFolded()) {
            return true;
        } else {
            mDatePicker.fold(true);
            return false;
        }
    }

    @Override
    public void onDatePicked(Date start, Date end, int filterId, String search) {
        mStartDate = DateUtils.sServer.format(start);
        // Moves the end bound one day forward, so picking the 1st through the 31st sends the 1st
        // of the next month as the end date.
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        endCal.add(Calendar.DATE, 1);
        mEndDate = DateUtils.sServer.format(endCal.getTime());
        // A new range starts over: rows, done flag and offset are reset before page zero is
        // requested, and loadData routes page zero to the progress variant.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mDone = false;
        advancedSearch = search;
        filterSbp = mDatePicker.getFilterSbp();
        showProgress();
        mOffset = 0;
        loadData(mOffset, filterId);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        super.onReceiveError(errors);
        mLoading = false;
    }

    public void onReceiveResult(List<Payment> result) {
        final int size = result == null ? 0 : result.size();
        // A null reply counts as zero items. With pages of 20, a reply of 20 keeps paging and
        // moves the offset to 20; a later reply of 7 sets mDone and leaves the offset at 27.
        mDone = size < ITEM_LOAD_COUNT;
        mOffset += size;

        if (result != null && !result.isEmpty()) {
            mData.addAll(result);
            mAdapter.notifyDataSetChanged();
        }

        // The empty message appears only when paging has ended without any rows at all.
        if (mDone && mData.size() == 0) {
            empty.setText(R.string.statement_empty);
            empty.setVisibility(View.VISIBLE);
        }
        mLoading = false;
    }

    /**
     * Requests the next page of operations; the first page is loaded with a progress indicator.
     *
     * @param skipCount Number of items already loaded.
     */
    protected void loadData(int skipCount, int filter) {
        // Hides the empty message at the start of every request; onReceiveResult shows it again if
        // the range turns out empty.
        empty.setText("");
        empty.setVisibility(View.GONE);
        if (skipCount == 0) {
            _presenter.loadPaymentsProgress(ITEM_LOAD_COUNT, skipCount, mAccountNumber, mStartDate, mEndDate, filter, advancedSearch, filterSbp);
        } else {
            _presenter.loadPayments(ITEM_LOAD_COUNT, skipCount, mAccountNumber, mStartDate, mEndDate, filter, advancedSearch, filterSbp);
        }
        // Set after the presenter call; onReceiveResult and onReceiveError clear it again.
        mLoading = true;
    }
}
