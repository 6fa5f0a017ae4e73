/*
 * Shows the user's cards, accounts, deposits and loans as groups of an expandable list inside a
 * pull-to-refresh container, with a customer selector in the toolbar. Products load in
 * onActivityCreated and on pull. onReceiveProducts fills the adapter and restores which groups
 * were expanded from a flag array that the presenter keeps across attach and detach. Choosing
 * another customer goes to the presenter, and onCustomerChangeComplete reloads products when the
 * customer differs. Child taps are routed by group type to the host, which must implement
 * MenuClickListener.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.MenuExpandableListAdapter;
import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.ui.widgets.EventableSpinner;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

public class MenuFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    @Inject
    public MenuPresenter _presenter;
    private MenuClickListener mCallbacks;
    private MenuExpandableListAdapter mAdapter;

    private ExpandableListView mListView;

    /**
     * Expanded flag per group index. It is taken from the presenter on attach, updated by expand
     * and collapse events, and handed back on detach.
     */
    private boolean[] sState;
    private Toolbar mToolbar;
    private SwipeRefreshLayout mSwipeContainer;
    private View spinnerBlackMask;
    private final Toolbar.CustomerChangeListener mListenerCustomerClick = this::onCustomerClick;
    /**
     * Set while a product load is pending; onUpdateToolbar skips loading customers during it.
     */
    private boolean mLoading = false;
    /**
     * Darkens the screen behind the toolbar customer spinner while it is open; INVISIBLE keeps the
     * mask's layout space when it closes.
     */
    private final EventableSpinner.SpinnerEvent mListenerEvent = new EventableSpinner.SpinnerEvent() {
        @Override
        public void onOpen() {
            spinnerBlackMask.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClose() {
            spinnerBlackMask.setVisibility(View.INVISIBLE);
        }
    };

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mSwipeContainer = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_full_menu, container, false);
        mListView = mSwipeContainer.findViewById(R.id.expandableListView);

        // The adapter is built with the presenter's manager flag, so the presenter must already be
        // injected; onAttach does that before the view is created.
        mAdapter = new MenuExpandableListAdapter(getActivity(), false, _presenter.isManager());
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(this);
        mListView.setOnGroupExpandListener(this);
        mListView.setOnGroupCollapseListener(this);
        // A pull asks the presenter directly; the refresh indicator is stopped in hideProgress.
        mSwipeContainer.setOnRefreshListener(() -> _presenter.loadProducts());
        spinnerBlackMask = mSwipeContainer.findViewById(R.id.waesrdtfg);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to the very top
                int topRowVerticalPosition = mListView.getChildCount() == 0 ?
                        0 : mListView.getChildAt(0).getTop();

                mSwipeContainer.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

        return mSwipeContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity is created; startRequest shows progress first.
        startRequest();
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            mToolbar = toolbar;
            mToolbar.setCustomerChangeListener(mListenerCustomerClick);
            mToolbar.setCustomerEventListener(mListenerEvent);
            mToolbar.setVisibilityFlags(65);
        }
        // Customers are loaded only when no product load is pending.
        if (!mLoading)
            _presenter.loadCustomers();
    }

    @Override
    public void startRequest() {
        showProgress();
        loadProducts();
    }

    private void loadProducts() {
        _presenter.loadProducts();
        mLoading = true;
    }

    public void onLoadProductsSuccess() {
        if (mCallbacks != null)
            mCallbacks.onMenuDownload();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws at attach when the host cannot receive menu clicks, so onChildClick can call
        // mCallbacks without a null check.
        if (!(context instanceof MenuClickListener))
            throw new ClassCastException("Activity must implement " + MenuClickListener.class);
        mCallbacks = (MenuClickListener) context;
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
        // The flags are read after attaching, so a re-attached fragment restores the groups saved
        // by the last onDetach.
        sState = _presenter.getStateGroup();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideProgress();
        // The flags go back to the presenter before detaching from it, so the next attach can
        // restore them.
        _presenter.saveStateGroup(sState);
        sState = null;
        _presenter.detach();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // The list may not exist yet when progress is shown, so it is guarded; disabling it blocks
        // taps during a load.
        if (mListView != null)
            mListView.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        mSwipeContainer.setRefreshing(false);
        if (mListView != null)
            mListView.setEnabled(true);
    }

    public void onReceiveProducts(List<Card> cards, List<Account> accounts, List<Deposit> deposits, List<Loan> loans) {
        mLoading = false;
        hideProgress();
        mAdapter.setCard(cards);
        mAdapter.setAccounts(accounts);
        mAdapter.setLoans(loans);
        mAdapter.setDeposits(deposits);
        mAdapter.notifyDataSetChanged();

        // If onDetach cleared the array, it is fetched again. It must have at least one entry per
        // adapter group, because each index up to getGroupCount() - 1 is read.
        if (sState == null) sState = _presenter.getStateGroup();
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (sState[i])
                mListView.expandGroup(i);
            else mListView.collapseGroup(i);
        }
    }

    public void onReceiveCustomers(List<Customer> customers, long selected, boolean subCustomers) {
        hideProgress();
        if (mToolbar != null)
            mToolbar.updateSpinnerCustomer(customers, selected);
        mAdapter.setCorporate(subCustomers);
        mAdapter.notifyDataSetChanged();
    }

    private void onCustomerClick(Customer customer) {
        _presenter.setCurrentCustomer(customer);
    }

    public void onCustomerChangeComplete(Customer customer) {
        // A customer whose id differs from the presenter's current one triggers a fresh product
        // load; otherwise only the progress is hidden.
        if (!customer.id.equals(_presenter.getCurrentCustomer())) {
            log("current customer type " + customer.type);
            loadProducts();
        } else
            hideProgress();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Object currentItem = mAdapter.getChild(groupPosition, childPosition);
        // Returning false leaves the click to the list's default handling; true marks it consumed.
        if (currentItem == null)
            return false;

        // View types of the adapter groups: 2 - cards, 4 - accounts, 8 - deposits, 16 - loans
        switch (mAdapter.getItemViewType(groupPosition)) {
            case 2:
                mCallbacks.onCardClick((Card) currentItem);
                return true;
            case 4:
                mCallbacks.onAccountClick((Account) currentItem);
                return true;
            case 8:
                mCallbacks.onDepositClick((Deposit) currentItem);
                return true;
            case 16:
                mCallbacks.onLoanClick((Loan) currentItem);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The null check covers events that arrive after onDetach cleared the array.
        if (sState != null)
            sState[groupPosition] = true;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (sState != null)
            sState[groupPosition] = false;
    }
}
