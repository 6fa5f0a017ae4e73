/*
 * Prepares the signing list. The payments go to JsonApi.getBulkInfo as one "sign" request, and the
 * ids the server returns mark which payments can be signed. The sorted result goes back to the
 * attached OperationSigningListFragment on the main thread, while the request runs on the io
 * scheduler. Each bulkInfo call runs clearSubscriptions before it adds its own subscription.
 * getSignType just reads the stored setting from SharedPrefs.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.history.adapters.SignPaymentModelView;
import ru.cytanex.android.ui.fragments.history.signing.OperationSigningListFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Payment;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.sign.dto.BulkInfoItem;
import ru.cytanex.apijson.sign.http.requests.BulkInfoRequest;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

@ActivityScope
public class OperationSigningListPresenter extends Presenter<OperationSigningListFragment> {

    private final JsonApi mJsonApi;
    private final SharedPrefs sharedPrefs;

    @Inject
    public OperationSigningListPresenter(JsonApi operations, SharedPrefs sharedPrefs) {
        this.mJsonApi = operations;
        this.sharedPrefs = sharedPrefs;
    }

    /**
     * Read from SharedPrefs on each call rather than cached in the presenter.
     */
    public String getSignType(){
        return sharedPrefs.getSignType();
    }
    public void bulkInfo(List<Payment> payments) {
        clearSubscriptions();
        List<BulkInfoItem> infoItems = getBulkList(payments);
        // Any request error becomes an empty id list, so a failed lookup still shows every
        // payment, just none as signable. getErrorHandler only sees failures raised after that
        // point, such as inside sort.
        Subscription subscription = mJsonApi.getBulkInfo(new BulkInfoRequest("sign", infoItems)).toObservable()
                .onErrorReturn(throwable -> Collections.emptyList())
                .flatMapIterable(operations -> operations)
                .map(o -> String.valueOf(o.id))
                .toList()
                .map(ids -> sort(payments, ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    OperationSigningListFragment view = getView();
                    // The fragment may be gone by the time the result arrives; the list is then
                    // dropped.
                    if (view != null) {
                        view.onReceiveResult(list);
                    }
                }, getErrorHandler());
        addSubscription(subscription);
    }

    /**
     * Payments whose id is not a number are left out of the request, so the server can never
     * return them and sort marks them not signable. Currency exchange payments are sent with type
     * "exchange" instead of their own operationType.
     */
    private List<BulkInfoItem> getBulkList(List<Payment> payments) {
        List<BulkInfoItem> bulkInfoItems = new ArrayList<>();
        for (Payment paymentModelView : payments) {
            try {
                long id = Long.parseLong(paymentModelView.id);
                if (paymentModelView instanceof CurrencyExchangePayment) {
                    bulkInfoItems.add(new BulkInfoItem(id, "exchange"));
                } else {
                    bulkInfoItems.add(new BulkInfoItem(id, paymentModelView.operationType));
                }
            } catch (NumberFormatException ignored) {}
        }
        return bulkInfoItems;
    }

    /**
     * Null or empty ids mean nothing is signable, so every payment is wrapped with false and
     * sorted by getDate() descending. Otherwise non-signable payments come first, then signable
     * ones, each group sorted by date descending. Example: payments "5", "7" and "x", and the
     * server returns id 7. The result is 5 and x, marked false and ordered by date, then 7, marked
     * true.
     */
    private List<SignPaymentModelView> sort(List<Payment> payments, List<String> ids) {
        if (ids == null) return I.of(payments).map(paymentModelView -> new SignPaymentModelView(paymentModelView, false))
                .toSortedList((item1, item2) -> item2.getDate().compareTo(item1.getDate()));
        if (ids.isEmpty()) return I.of(payments).map(paymentModelView -> new SignPaymentModelView(paymentModelView, false))
                .toSortedList((item1, item2) -> item2.getDate().compareTo(item1.getDate()));
        List<SignPaymentModelView> result = new ArrayList<>();
        List<SignPaymentModelView> signables = new ArrayList<>();
        List<SignPaymentModelView> nonSignables = new ArrayList<>();
        for (Payment paymentModelView : payments) {
            // Matching is by string against String.valueOf of the returned ids. An id such as
            // "007" is sent as 7, but if the server echoes 7 back it never matches "007".
            if (ids.contains(paymentModelView.id)) {
                signables.add(new SignPaymentModelView(paymentModelView, true));
            } else {
                nonSignables.add(new SignPaymentModelView(paymentModelView, false));
            }
        }
        result.addAll(I.of(nonSignables).toSortedList((item1, item2) -> item2.getDate().compareTo(item1.getDate())));
        result.addAll(I.of(signables).toSortedList((item1, item2) -> item2.getDate().compareTo(item1.getDate())));
        return result;
    }
}
