/*
 * Builds a currency exchange form and submits it as a currency exchange request. getTemplate loads
 * the accounts and stores two filtered lists in fields as a side effect. It combines the accounts
 * with the customer's rates into a RateConverter. createModel passes both lists and the converter
 * to CurrencyTransferModel. createDocument sends the model's request through
 * createCurrencyExchange rather than the base payment path.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.CurrencyTransferModel;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateCurrencyExchangeRequest;
import ru.cytanex.api.http.CreateCurrencyExchangeResponse;
import ru.cytanex.api.model.Payment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TCurrencyTransferPresenter extends TAbstractTemplatePresenter<TCurrencyTransferFragment, Payment> {

    private CurrencyTransferModel mModel;
    /**
     * The incoming and outgoing source lists are filled in getTemplate's accounts stream and read
     * by createModel.
     */
    private List<PaymentSource> mPaymentSourcesIn;
    private List<PaymentSource> mPaymentSourcesOut;

    public TCurrencyTransferPresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public void getTemplate( Payment payment, Bundle bundle ) {
        showProgress();
        Observable<List<PaymentSource>> paymentSourceObw = mDataManager.getOrLoadAccounts().map(a -> PaymentSource.from(a, null))
                .map(a -> {
                    mPaymentSourcesOut = PaymentSource.filterConvOut(a);
                    mPaymentSourcesOut = PaymentSource.filterCardAccounts(mPaymentSourcesOut);
                    mPaymentSourcesIn = PaymentSource.filterConvIn(a);
                    mPaymentSourcesIn = PaymentSource.filterCardAccounts(mPaymentSourcesIn);
                    return a;
                });

        // The combiner ignores the accounts and uses only the rates, but it still waits for the
        // accounts stream to emit, so the source fields are set before the model is built.
        addSubscription(
                Observable.combineLatest(paymentSourceObw, mClient.getRatesForCustomer(null, null, null, false),
                        (accounts, rates) -> new RateConverter(rates))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objs -> {
                    TCurrencyTransferFragment view = getView();
                    if(view != null) {
                        view.hideProgress();
                        createModel(objs, payment, bundle);
                    }
                }, getErrorHandler()));
    }

    private void createModel( RateConverter conv, Payment payment, Bundle bundle ) {
        TCurrencyTransferFragment view = getView();
        // With no payment, the model is built from the bundle. With a payment, the bundle is not
        // passed at all.
        if(payment == null)
            mModel = CurrencyTransferModel.create(view.getContext(), mClient, mPaymentSourcesOut, mPaymentSourcesIn, conv, bundle);
        else
            mModel = CurrencyTransferModel.create(view.getContext(), mClient, mPaymentSourcesOut, mPaymentSourcesIn, conv, payment);
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();
        // The currency and amount are captured before sending, so the result reports what was
        // submitted.
        String currency = mModel.getSelectedPaymentSource().getCurrency();
        String amount = mModel.getAmount();
        CreateCurrencyExchangeRequest obj = mModel.getPaymentObject();
        Observable<CreateCurrencyExchangeResponse> payObw = mClient.createCurrencyExchange(obj);
        addSubscription(payObw
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            TCurrencyTransferFragment view = getView();
                            if(view != null) {
                                view.hideProgress();
                                // The result is taken from the response's document field, not a
                                // payment field.
                                view.onReceivePaymentResult(response.document, amount, currency);
                            }
                        }, getErrorHandler()));
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

    @Override
    public void createTemplate(String type, String token) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
