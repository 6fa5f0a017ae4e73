/*
 * Base for the operation history tabs: it loads payments page by page through a presenter supplied
 * by the subclass and shows them in a RecyclerView. startRequest records the date range, search
 * phrase and filter. When the range or filter has changed, it resets the offset and calls
 * loadData, or sets shouldStartLoad so that onCreateView loads once the fragment has been added.
 * loadData builds the request parameters and asks the presenter for the next page, and replies
 * arrive through onReceiveResult or onReceiveError. A scroll listener calls loadData again when
 * scrolling stops at the bottom and more pages may exist.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractOperationsAdapter;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.fragments.history.adapters.HistoryOperationsAdapter;
import ru.cytanex.android.ui.fragments.history.adapters.PaymentModelView;
import ru.cytanex.android.ui.fragments.history.presenters.AbstractHistoryPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;

public abstract class AbstractHistoryFragment extends BaseFragment implements AbstractOperationsAdapter.Listener {
    protected static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    /**
     * Page size; any reply shorter than this ends paging.
     */
    private static final int ITEM_LOAD_COUNT = 20;
    private static final String ITEM_SORT = "date";

    protected String mAccountNumber = null;

    protected AbstractOperationsAdapter mAdapter;
    private RecyclerView.OnScrollListener scrollListener;
    protected RecyclerView rvList;
    protected TextView empty;
    protected Callbacks callbacks;

    /**
     * True while a request is in flight; it blocks scroll-triggered loads, so the same offset is
     * never requested twice at once.
     */
    protected boolean mLoading = false;
    /**
     * Recomputed by each onReceiveResult; while true, scrolling to the bottom loads nothing.
     */
    private boolean mDone = false;
    protected int mOffset = 0;
    protected String mStartDate = null;
    protected String mEndDate = null;

    protected String advancedSearch = null;
    protected String filterSbp = null;
    /**
     * Last filter requested; it starts at -2, a value that no branch of loadData maps to a
     * filterType.
     */
    private int filter = -2;

    /**
     * Set when startRequest runs before the fragment is added; onCreateView then performs that
     * load once.
     */
    private boolean shouldStartLoad = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachPresenter();
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
        Bundle params = getArguments();
        if (params != null)
            mAccountNumber = params.getString(EXTRA_ACCOUNT_NUMBER);
    }

    protected abstract void attachPresenter();
    protected abstract AbstractHistoryPresenter<?> getPresenter();

    @Override
    public void onDetach() {
        super.onDetach();
        getPresenter().detach();
        callbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayout(), container, false);
        rvList = root.findViewById(R.id.list);
        empty = root.findViewById(R.id.empty);
        // The adapter survives view recreation, so rows already loaded stay in step with mOffset.
        if (mAdapter == null) createAdapter();
        // Loads the next page once the list has been scrolled to the bottom
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When canScrollVertically(1) is false, the list cannot scroll any further
                        // down, so its end is on screen.
                        if (!mDone && !mLoading && !recyclerView.canScrollVertically(1)) {
                            mAdapter.showPreloadIndicator(true);
                            loadData();
                        }
                        break;
                }
            }
        };
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(scrollListener);

        if (shouldStartLoad) {
            shouldStartLoad = false;
            showProgress();
            loadData();
        }

        return root;
    }

    protected int getLayout() {
        return R.layout.fragment_operations_history_tab;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener stops a destroyed view from triggering loads; the next
        // onCreateView builds a new one.
        rvList.removeOnScrollListener(scrollListener);
        scrollListener = null;
    }

    protected void createAdapter() {
        mAdapter = new HistoryOperationsAdapter(getContext());
        mAdapter.setListener(this);
    }

    public abstract int getTabTitle();
    public abstract int getTabIcon();

    public void startRequest(Date start, Date end, String advancedSearch, String filterSbp, int filter, boolean startDate, boolean showProgress) {
        // The search phrase and SBP filter are stored before the change check, so changing only
        // these does not reload now, but the next load uses them.
        this.advancedSearch = advancedSearch;
        this.filterSbp = filterSbp;
        String sStart = DateUtils.sServer.format(start);
        // Any change in the formatted start or end date forces a reload even when the caller
        // passed startDate as false.
        if (!TextUtils.equals(mStartDate, sStart)) startDate = true;
        mStartDate = sStart;
        // A null end keeps the previous end date.
        if (end != null) {
            String sEnd = DateUtils.sServer.format(end);
            if (!TextUtils.equals(mEndDate, sEnd)) startDate = true;
            mEndDate = sEnd;
        }

        // Example: with the same dates, filter 2 again and startDate false, the method returns
        // without loading; switching to filter 4 reloads from offset 0.
        if (!startDate && this.filter == filter)
            return;

        this.filter = filter;
        mOffset = 0;
        if (isAdded()) {
            if (showProgress) showProgress();
            loadData();
        } else {
            shouldStartLoad = true;
        }
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setVisibilityFlags(3);
            toolbar.setTitle(R.string.toolbar_title_operations);
            toolbar.setVisibilityFlags(3);
        }
    }

    public void onReceiveResult(List<PaymentModelView> payments) {
        mAdapter.showPreloadIndicator(false);
        hideProgress();
        int count = payments == null ? 0 : payments.size();
        // Example: pages of 20, 20 and 7 items move mOffset from 0 to 20, then 40, then 47, and
        // the 7-item page sets mDone. A null list counts as zero items.
        mDone = count < ITEM_LOAD_COUNT;
        mOffset += count;
        mAdapter.addDataset(payments);
        // The empty view appears only when paging has ended with no rows at all.
        if (mDone && mAdapter.getDatasetSize() == 0) {
            empty.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }
        mLoading = false;
    }

    protected void loadData() {
        // A fresh load from offset 0 clears the existing rows before the first page arrives.
        if (mOffset == 0) mAdapter.setDataset(null);
        mLoading = true;
        empty.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("historyType", "all");

        if (!TextUtils.isEmpty(advancedSearch)) params.put("searchPhrase", advancedSearch);
        if (mStartDate != null)
            params.put("startDate", mStartDate);
        if (mEndDate != null)
            params.put("endDate", mEndDate);
        // An SBP filter takes precedence over the numeric filter and always goes with filterType
        // "all". Filter values other than 1, 2, 4, 8 and 32 send no filterType.
        if (filterSbp != null) {
            params.put("filterSbp", filterSbp);
            params.put("filterType", "all");
        } else if (filter == 1) {
            params.put("filterType", "all");
        } else if (filter == 2) {
            params.put("filterType", "inpayment");
        } else if (filter == 4) {
            params.put("filterType", "outpayment");
        } else if (filter == 8) {
            params.put("filterType", "editable");
        } else if (filter == 32) {
            params.put("filterType", "processed");
        }
        getPresenter().loadPayments(ITEM_LOAD_COUNT, mOffset, ITEM_SORT, params);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        mAdapter.showPreloadIndicator(false);
        hideProgress();
        super.onReceiveError(errors);
        // mDone and mOffset are left unchanged, so the next scroll to the bottom retries the same
        // page.
        mLoading = false;
    }

    @Override
    public void onItemClick(PaymentModelView model) {
        if (callbacks != null) {
            callbacks.onOperationItemClick(model.getModel());
        }
    }

    /**
     * Implemented by the host context to receive taps on history rows; onDetach clears the
     * reference.
     */
    public interface Callbacks {
        void onOperationItemClick(Payment payment);
    }
}
