/*
 * Loads what a budget payment form needs, builds BudgetTransferModel from it, and submits the
 * filled form as a payment. getTemplate combines five streams: accounts, tax statuses, tax
 * reasons, and two string lists read from config parameters. The combiner stores each result in a
 * field instead of returning it. The subscriber then calls createModel, which reads those fields
 * together with the current customer from DataManager. createDocument needs mModel from
 * createModel. When the request fails, it also tells the fragment to show its sign-excluded
 * control again before the shared error handling runs.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.BudgetTransferModel;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.utils.ConfigUtils;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentResponse;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TBudgetTransferPresenter extends TAbstractTemplatePresenter<TBudgetTransferFragment, Payment> {

    private BudgetTransferModel mModel;
    /**
     * Tax status and tax reason choice lists, filled in the combiner and passed on unchanged to
     * the model.
     */
    private List<TemplateControl.Item> mTaxStatus;
    private List<TemplateControl.Item> mTaxReason;
    /**
     * Lists read from the two "can.edit.payer.inn" config parameters by
     * ConfigUtils.getConfigListString. They are filled in the combiner and passed on to the model.
     */
    private List<String> mStatuses;
    private List<String> mAccounts;
    private List<PaymentSource> mPaymentSources;

    public TBudgetTransferPresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public void getTemplate(Payment payment, Bundle bundle) {
        showProgress();
        Observable<List<PaymentSource>> paymentSourceObw = mDataManager.getOrLoadAccounts().map(a -> PaymentSource.from(a, null));
        // Each response's list is flattened and every key/value pair becomes an item. toList then
        // gathers them back into one list, which is emitted only when the source completes.
        Observable<List<TemplateControl.Item>> taxStObw = mClient.availableTaxStatuses()
                .flatMapIterable(response -> response.list)
                .map(st -> new TemplateControl.Item(st.key, st.value))
                .toList();
        Observable<List<TemplateControl.Item>> taxRsObw = mClient.availableTaxReason()
                .flatMapIterable(response -> response.list)
                .map(st -> new TemplateControl.Item(st.key, st.value))
                .toList();
        Observable<List<String>> statusesObw = mClient.getConfigParameter("ibank.payment.can.edit.payer.inn.for.status").map(ConfigUtils::getConfigListString);
        Observable<List<String>> accountsObw2 = mClient.getConfigParameter("ibank.payment.can.edit.payer.inn.for.accounts").map(ConfigUtils::getConfigListString);

        // The combiner returns null because only its side effects matter: it fills the fields that
        // createModel reads, and the subscriber ignores the emitted value.
        addSubscription(Observable.combineLatest(paymentSourceObw, taxStObw, taxRsObw, statusesObw, accountsObw2, (psObjs, taxStObjs, taxRsObjs, stsObjs, accsObjs) -> {
            // The same filter order as the bank transfer is used: filterOut, then filterRouble,
            // then filterCardAccounts.
            mPaymentSources = PaymentSource.filterOut(psObjs);
            mPaymentSources = PaymentSource.filterRouble(mPaymentSources);
            mPaymentSources = PaymentSource.filterCardAccounts(mPaymentSources);

            mTaxStatus = taxStObjs;
            mTaxReason = taxRsObjs;
            mStatuses = stsObjs;
            mAccounts = accsObjs;
            return null;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(objs -> {
            TBudgetTransferFragment view = getView();
            if(view != null) {
                view.hideProgress();
                createModel(payment, bundle);
            }
        }, getErrorHandler()));
    }

    private void createModel( Payment payment, Bundle bundle ) {
        TBudgetTransferFragment view = getView();
        // The customer is read from DataManager when the model is built, not loaded along with the
        // other streams.
        Customer customer = mDataManager.getCurrentCustomer();
        if(payment != null)
            mModel = BudgetTransferModel.create(view.getContext(), mClient, mPaymentSources, mTaxStatus, mTaxReason, bundle, payment, customer, mStatuses, mAccounts);
        else
            mModel = BudgetTransferModel.create(view.getContext(), mClient, mPaymentSources, mTaxStatus, mTaxReason, bundle, customer, mStatuses, mAccounts);
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();
        // The currency and amount are captured before sending, so the result reports the values
        // that were submitted.
        String currency = mModel.getSelectedPaymentSource().getCurrency();
        String amount = mModel.getAmount();
        Observable<CreatePaymentResponse> payObw = updatePurposeCreatePayment(mModel.getPaymentObject());
        addSubscription(payObw
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            TBudgetTransferFragment view = getView();
                            if(view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(response.payment, amount, currency);
                            }
                        }, e -> {
                            TBudgetTransferFragment view = getView();
                            if(view != null) view.signExcludedSetVisibility(true);
                            getErrorHandler().call(e);
                        }));
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }
}
