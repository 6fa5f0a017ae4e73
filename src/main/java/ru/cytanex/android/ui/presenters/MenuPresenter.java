/*
 * Drives the menu screen: it loads the customer list and the product lists (cards, accounts,
 * deposits, loans), caches them in fields, and pushes them to the attached MenuFragment on the
 * main thread. attach registers a local broadcast receiver that starts a product refresh, and
 * detach unregisters it, so attach must run before detach. loadProducts pairs customers with a
 * product load and reports first-load success once per attach or customer switch. It then chains a
 * refresh made with loadProducts(true). setCurrentCustomer switches the customer and may push the
 * saved signing method to the server. Menu group expansion is stored in preferences as a bitmask.
 */
package ru.cytanex.android.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MenuPresenter extends Presenter<MenuFragment> {
    /**
     * Intent action of the receiver registered in attach; a local broadcast with this action
     * triggers refreshProducts while a view is attached.
     */
    public static final String ACTION_UPDATE_MENU_FRAGMENT = "action_update_menu_fragment";
    private final IsFrontApi mClient;
    private final SharedPrefs mPrefs;
    private final DataManager mDataManager;
    private final JsonApi mJsonApi;
    private List<Customer> mCustomers;
    /**
     * Id of the selected customer. loadProducts takes it from DataManager and loadCustomers takes
     * it from the server result; setCurrentCustomer compares against it to skip a switch to the
     * same customer.
     */
    private long mCurrent;
    private List<Card> mCards;
    private List<Deposit> mDeposits;
    private List<Loan> mLoans;
    private List<Account> mAccounts;
    /**
     * Stays true until loadProducts first delivers to a view after attach or after a customer
     * switch, so onLoadProductsSuccess fires once per such cycle.
     */
    private boolean isFirstLoad;

    /**
     * Looks up the base error handler when the error happens rather than when subscribing; the
     * other loads instead pass getErrorHandler() directly.
     */
    private final Action1<Throwable> mSpecialErrorHandler = (e) -> {
        getErrorHandler().call(e);
    };

    private BroadcastReceiver mUpdateReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    public MenuPresenter(IsFrontApi api, SharedPrefs prefs, DataManager dataManager, JsonApi jsonApi) {
        mClient = api;
        mPrefs = prefs;
        mJsonApi = jsonApi;
        mDataManager = dataManager;
    }

    @Override
    public void attach(MenuFragment view) {
        super.attach(view);

        isFirstLoad = true;

        // Kept in a field so that detach unregisters from the same manager instance that attach
        // registered with.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(view.getContext());

        mUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast is ignored when no view is attached, because the refreshed lists
                // would have nowhere to go.
                if (getView() != null) {
                    refreshProducts();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_MENU_FRAGMENT);
        mLocalBroadcastManager.registerReceiver(mUpdateReceiver, filter);
    }

    @Override
    public void detach() {
        super.detach();

        // Unregistering here keeps the receiver from outliving the view; the field is then
        // cleared.
        mLocalBroadcastManager.unregisterReceiver(mUpdateReceiver);
        mUpdateReceiver = null;
    }

    public void loadProducts() {
        // combineLatest emits once both sources have emitted, and again whenever either re-emits.
        // The combiner stores the results in fields and returns null, so the subscriber reads the
        // fields, not the emitted value. The lambda parameter mCustomers shadows the field, which
        // is why the assignment uses MenuPresenter.this.
        addSubscription(Observable.combineLatest(mDataManager.getOrLoadCustomers(), mDataManager.loadProducts(false), (mCustomers, loadProductsResult) -> {
            mCards = loadProductsResult.cards;
            mAccounts = loadProductsResult.accounts;
            mDeposits = loadProductsResult.deposits;
            MenuPresenter.this.mCustomers = mCustomers;
            // Dereferences the current customer. A null here throws inside the combiner, and the
            // stream ends in mSpecialErrorHandler.
            mCurrent = mDataManager.getCurrentCustomer().id;
            mLoans = loadProductsResult.loans;
            return null;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            MenuFragment view = getView();
            if (view != null) {
                view.onReceiveProducts(mCards, mAccounts, mDeposits, mLoans);
                view.onReceiveCustomers(mCustomers, mCurrent, isCorporate());
                if (isFirstLoad) {
                    view.onLoadProductsSuccess();
                    isFirstLoad = false;
                }
                // Each delivery of the combined data also starts a loadProducts(true) refresh,
                // whose result later replaces the four displayed lists.
                refreshProducts();
            }
        }, mSpecialErrorHandler));
    }

    /**
     * Cached customers are shown only when a view is attached. With no view, the API is queried
     * even if a cache exists. The network path bypasses DataManager and overwrites both the cached
     * list and the current id.
     */
    public void loadCustomers() {
        final MenuFragment view = getView();
        if (view != null && mCustomers != null) {
            view.onReceiveCustomers(mCustomers, mCurrent, isCorporate());
            return;
        }
        addSubscription(mClient.availableCustomers().map((customersResult) -> {
                    mCustomers = customersResult.list;
                    mCurrent = customersResult.current;
                    return null;
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribe((p) -> {
            MenuFragment fragment = getView();
            if (fragment != null) {
                fragment.onReceiveCustomers(mCustomers, mCurrent, isCorporate());
            }
        }, getErrorHandler()));
    }

    /**
     * Compares the type case-sensitively with "corporate"; a null current customer yields false.
     */
    private boolean isCorporate() {
        Customer customer = mDataManager.getCurrentCustomer();
        return customer != null && "corporate".equals(customer.type);
    }

    /**
     * Overwrites only the four product lists, not the customers, then shows them; errors go to the
     * base handler.
     */
    private void refreshProducts() {
        addSubscription(mDataManager.loadProducts(true).map((loadProductsResult -> {
            this.mCards = loadProductsResult.cards;
            this.mAccounts = loadProductsResult.accounts;
            this.mDeposits = loadProductsResult.deposits;
            this.mLoans = loadProductsResult.loans;
            return loadProductsResult;
        })).observeOn(AndroidSchedulers.mainThread()).subscribe((loadProductsResult) -> {
            MenuFragment fragment = getView();
            if (fragment != null) {
                fragment.onReceiveProducts(mCards, mAccounts, mDeposits, mLoans);
            }
        }, getErrorHandler()));
    }

    public boolean isManager() {
        // The comparison ignores case, so "Manager" counts; a null role yields false.
        return "manager".equalsIgnoreCase(mDataManager.getMenuRole());
    }

    public void setCurrentCustomer(final Customer customer) {
        // customer must be non-null. Selecting the already-current id returns before any progress
        // is shown.
        if (customer.id == mCurrent) {
            return;
        }

        showProgress();

        clearSubscriptions();

        addSubscription(mDataManager.updateCurrentCustomer(customer.id).flatMap((c) -> {
            // The flag is a Boolean with three states: only an explicit false skips the sync, and
            // null still goes on to sync.
            Boolean changeConfirmationMethod = mDataManager.canChangeConfirmationMethod();
            if (changeConfirmationMethod != null && !changeConfirmationMethod) {
                return Observable.just(c);
            }

            String signType = mPrefs.getSignType();
            // No saved sign type means nothing to sync; the switched customer is passed straight
            // through.
            if (TextUtils.isEmpty(signType)) {
                return Observable.just(c);
            }

            // The stored value "sms", in any case, is sent as "sms_otp"; other values are sent
            // unchanged, so "SMS" becomes "sms_otp" and "token" stays "token".
            if ("sms".equalsIgnoreCase(signType)) {
                signType = "sms_otp";
            }

            // onErrorReturn turns a failed provider update into null, and map then emits the
            // customer c regardless, so a failed sync never blocks the switch.
            return mJsonApi.setUserDefaultProvider("sign_document", signType).onErrorReturn((e) -> null).toObservable().map((resp) -> c);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((c) -> {
            MenuFragment fragment = getView();
            if (fragment != null) {
                // Re-arms the first-load flag so that the next loadProducts reports success again;
                // this happens only when a view is attached.
                isFirstLoad = true;
                fragment.onCustomerChangeComplete(customer);
            }
        }, getErrorHandler()));
    }

    public long getCurrentCustomer() {
        return mCurrent;
    }

    /**
     * Bit a of the saved int maps to group a for four groups, and higher bits are ignored. For
     * example, state 5 (binary 0101) gives [true, false, true, false].
     */
    public boolean[] getStateGroup() {
        int state = mPrefs.getMenuState();
        boolean[] res = new boolean[4];
        for (int a = 0; a < 4; a++) {
            res[a] = (state & (1 << a)) > 0;
        }
        return res;
    }

    /**
     * Inverse of getStateGroup: [true, false, true, false] becomes 1 | 4 = 5. A null array leaves
     * the preferences unchanged, and only the first four bits are read back.
     */
    public void saveStateGroup(boolean[] state) {
        if (state == null) {
            return;
        }
        int st = 0;
        for (int a = 0; a < state.length; a++) {
            st |= state[a] ? 1 << a : 0;
        }

        mPrefs.putMenuState(st);
    }
}
