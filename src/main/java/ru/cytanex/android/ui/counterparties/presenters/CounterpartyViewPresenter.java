/*
 * Backs the counterparty view screen. It decides from the current customer whether payments are
 * unavailable, and it deletes a counterparty on the server and then from DataManager.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.counterparties.fragments.CounterpartyViewFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Customer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CounterpartyViewPresenter extends Presenter<CounterpartyViewFragment> {

    private final IsFrontApi api;
    private final DataManager dataManager;

    @Inject
    public CounterpartyViewPresenter(IsFrontApi api, final DataManager dataManager) {
        this.api = api;
        this.dataManager = dataManager;
    }


    /**
     * Returns true when the current customer has no relation or no products, or when products.mp
     * is "1". A null mp gives false, because equals is called on the literal.
     */
    public boolean isPaymentUnavailable() {
        Customer.Relation rel = dataManager.getCurrentCustomer().relation;
        return rel == null || rel.products == null || "1".equals(rel.products.mp);
    }

    /**
     * Deletion follows the group pattern: the server call runs on io and is handled on the main
     * thread. The counterparty is removed from DataManager only on success, and the view is
     * notified only if it is still attached.
     */
    public void deleteItem(String id) {
        api.deleteCounterparty(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dataManager.removeCounterparty(id);

                    CounterpartyViewFragment view = getView();
                    if (view != null) {
                        view.deleted();
                    }
                }, getErrorHandler());
    }
}
