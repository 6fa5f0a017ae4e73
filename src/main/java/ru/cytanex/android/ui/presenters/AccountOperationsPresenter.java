/*
 * Loads a page of account operations filtered by account, date range, currency, search text and an
 * operation type, turns each Payment into a PaymentModelView and delivers the list to the
 * fragment. The type selects one of three API calls, inpayments, payments or lastPayments, in
 * getFilteredPayments. isPaymentsAvailable answers separately, from the current customer held in
 * DataManager.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.AccountOperationsFragment;
import ru.cytanex.android.ui.fragments.history.adapters.PaymentModelView;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Payment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 *
 * AccountOperationsPresenter is used for loading list of payments
 * from server and displaying them in fragment
 *
 */

@ActivityScope
public class AccountOperationsPresenter extends Presenter<AccountOperationsFragment> {

    private final IsFrontApi mClient;
    private final DataManager mDataManager;

    @Inject
    public AccountOperationsPresenter(IsFrontApi client, DataManager dataManager) {
        mClient = client;
        mDataManager = dataManager;
    }

    /**
     * True only when the current customer, its relation, the relation's products and a non-empty
     * mp value all exist and mp equals "2"; any missing link gives false.
     */
    public boolean isPaymentsAvailable() {
        Customer customer = mDataManager.getCurrentCustomer();
        if (customer != null &&
                customer.relation != null &&
                customer.relation.products != null &&
                !TextUtils.isEmpty(customer.relation.products.mp)) {
            return "2".equals(customer.relation.products.mp);
        } else {
            return false;
        }
    }

    public void loadPayments(int offset,
                             int count,
                             String account,
                             String date1,
                             String date2,
                             int type,
                             String currency,
                             String search) {
        // Each call starts from cleared subscriptions and then registers only its own request.
        clearSubscriptions();
        addSubscription(getFilteredPayments(offset, count, account, date1, date2, type, currency, search)
                .flatMapIterable(payments -> payments)
                .map(payment -> new PaymentModelView(getAppContext(), payment))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(views -> {
                    AccountOperationsFragment f = getView();
                    if (f != null) {
                        // Progress is hidden only on success here; failures go to the error
                        // handler instead.
                        f.hideProgress();
                        f.onReceiveResult(views);
                    }
                }, getErrorHandler())
        );
    }

    public void loadPaymentsProgress(int offset,
                             int count,
                             String account,
                             String date1,
                             String date2,
                             int type,
                             String currency,
                             String search) {
        // Same as loadPayments but shows progress first; loadPayments hides it when the result
        // arrives.
        showProgress();
        loadPayments(offset, count, account, date1, date2, type, currency, search);
    }

    private Observable<List<Payment>> getFilteredPayments(int offset,
                                                          int count,
                                                          String account,
                                                          String date1,
                                                          String date2,
                                                          int type,
                                                          String currency,
                                                          String search) {
        // type is matched as an exact value, not as bits: 2 reads incoming payments, 4 reads
        // payments with no uin filter, 8 reads payments with uin TRUE, and anything else, for
        // example 0 or 6, goes to the combined lastPayments call.
        switch (type) {
            case 2:
                return getInPayments(offset, count, account, date1, date2, currency, search);
            case 4:
                return getPayments(offset, count, account, date1, date2, null, currency, search);
            case 8:
                return getPayments(offset, count, account, date1, date2, Boolean.TRUE, currency, search);
            default:
                return getPaymentsCombined(offset, count, account, date1, date2, currency, search);
        }

    }

    private Observable<List<Payment>> getPaymentsCombined(int offset,
                                                          int count,
                                                          String account,
                                                          String date1,
                                                          String date2,
                                                          String currency,
                                                          String search) {
        // The three Boolean flags are fixed to FALSE and the last two arguments to null; only
        // paging, account, dates, currency and search come from the caller.
        return mClient.lastPayments(offset, count, Boolean.FALSE, account, date1, date2, currency,
                Boolean.FALSE, Boolean.FALSE, search, null, null);
    }

    private Observable<List<Payment>> getPayments(int offset,
                                                  int count,
                                                  String account,
                                                  String date1,
                                                  String date2,
                                                  Boolean uin,
                                                  String currency,
                                                  String search) {
        // The fourth and seventh arguments and the last two are always null here; uin is null or
        // TRUE depending on the type.
        return mClient.payments(offset, count, account, null, date1, date2, null, uin, currency, search, null, null);
    }

    private Observable<List<Payment>> getInPayments(int offset,
                                                    int count,
                                                    String account,
                                                    String date1,
                                                    String date2,
                                                    String currency,
                                                    String search) {

        // Same paging and filters as the other calls, with the fourth argument and the last two
        // left null.
        return mClient.inpayments(offset, count, account, null, date1, date2, currency, search,
                null, null);
    }
}
