/*
 * Fetches pages of payments for OperationsFragment, picks one of several client endpoints from the
 * filter code, and delivers the list on the Android main thread. loadPayments is the shared path,
 * and loadPaymentsProgress only shows progress before calling it. Each reply hides the progress
 * indicator and goes to the fragment's onReceiveResult, while errors go to the presenter's error
 * handler.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.OperationsFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Payment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter для работы с операциями.
 */
@ActivityScope
public class OperationsPresenter extends Presenter<OperationsFragment> {
    private final IsFrontApi mClient;
    private final DataManager mDataManager;

    @Inject
    public OperationsPresenter(IsFrontApi client, DataManager dataManager) {
        mClient = client;
        mDataManager = dataManager;
    }

    /**
     * Returns true only when the current customer, its relation and its products are all present
     * and products.mp equals "2"; any missing link gives false.
     */
    public boolean isPaymentsAvailable() {
        Customer customer = mDataManager.getCurrentCustomer();
        if (customer != null
                && customer.relation != null
                && customer.relation.products != null
                && !TextUtils.isEmpty(customer.relation.products.mp)) {
            return "2".equals(customer.relation.products.mp);
        } else {
            return false;
        }
    }

    public void loadPayments(int limit, int skip, String accountId, String startDate, String endDate, int filter, String advancedSearch, String filterSbp) {
        // Calls clearSubscriptions before subscribing, then registers the new request with
        // addSubscription.
        clearSubscriptions();
        addSubscription(
                getFilteredPayments(limit, skip, accountId, startDate, endDate, filter, advancedSearch, filterSbp)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (List<Payment> results) -> {
                                    // If getView returns null by the time the reply arrives, the
                                    // result is dropped.
                                    OperationsFragment view = getView();
                                    if (view != null) {
                                        view.hideProgress();
                                        view.onReceiveResult(results);
                                    }
                                },
                                getErrorHandler()
                        )
        );
    }

    public void loadPaymentsProgress(int limit, int skip, String accountId, String startDate, String endDate, int filter, String advancedSearch, String filterSbp) {
        showProgress();
        loadPayments(limit, skip, accountId, startDate, endDate, filter, advancedSearch, filterSbp);
    }

    private Observable<List<Payment>> getFilteredPayments(int limit, int skip, String accountId, String startDate, String endDate, int filter, String advancedSearch, String filterSbp) {
        // Filter 2 uses inpayments, 4 uses payments with isInner null, 8 uses payments with
        // isInner true, and any other value, for example 0 or 6, uses lastPayments.
        switch (filter) {
            case 2:
                return getInPayments(limit, skip, accountId, startDate, endDate, advancedSearch, filterSbp);
            case 4:
                return getPayments(limit, skip, accountId, startDate, endDate, null, advancedSearch, filterSbp);
            case 8:
                return getPayments(limit, skip, accountId, startDate, endDate, true, advancedSearch, filterSbp);
            default:
                return getPaymentsCombined(limit, skip, accountId, startDate, endDate, advancedSearch, filterSbp);
        }
    }

    private Observable<List<Payment>> getPaymentsCombined(int limit, int skip, String accountId, String startDate, String endDate, String advancedSearch, String filterSbp) {
        // Passes false for the three fixed boolean arguments of lastPayments; only paging,
        // account, dates, search and filterSbp vary.
        return mClient.lastPayments(limit, skip, false, accountId, startDate, endDate, advancedSearch, false, false, filterSbp);
    }

    private Observable<List<Payment>> getPayments(int limit, int skip, String accountId, String startDate, String endDate, Boolean isInner, String advancedSearch, String filterSbp) {
        // Passes null for the second id argument and the seventh argument, so only isInner differs
        // between filters 4 and 8.
        return mClient.payments(limit, skip, accountId, null, startDate, endDate, null, isInner, advancedSearch, filterSbp);
    }

    private Observable<List<Payment>> getInPayments(int limit, int skip, String accountId, String startDate, String endDate, String advancedSearch, String filterSbp) {
        return mClient.inpayments(limit, skip, accountId, null, startDate, endDate, advancedSearch, filterSbp);
    }
}
