/*
 * Loads what a bank-transfer form needs, builds the form's model once everything has arrived, and
 * submits the filled form as a payment. getTemplate joins three streams: the income-kind config
 * parameter, the customer's accounts narrowed to payment sources, and the counterparty load. It
 * turns the config into a list of choice items. createModel passes those items, and the sources
 * kept in mPaymentSources, to BankTransferModel and gives its layout to the fragment.
 * createDocument reads the amount and currency from mModel, so it can only run after createModel
 * has set it.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.BankTransferModel;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.IncomeKinds;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentResponse;
import ru.cytanex.api.model.ConfigParam;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TBankTransferPresenter extends TAbstractTemplatePresenter<TBankTransferFragment, Payment> {

    /**
     * Stays null until createModel runs; createDocument and getModel both depend on it.
     */
    private BankTransferModel mModel;
    /**
     * Set as a side effect of the accounts stream in getTemplate, not from the combined result,
     * and read later by createModel.
     */
    private List<PaymentSource> mPaymentSources;

    public TBankTransferPresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public void getTemplate( Payment payment, Bundle bundle ) {
        showProgress();
        // The combiner ignores what this stream emits, but combineLatest still waits for it to
        // emit once, so the form is not built until the counterparties have loaded.
        Observable<?> cntrsObw = mDataManager.loadCounterparties(null, false);

        // Each step narrows the list in turn: convert the accounts, then filterOut, filterRouble
        // and filterCardAccounts. The last map both stores the result in mPaymentSources and
        // passes it on.
        Observable<List<PaymentSource>> paymentSourceObw = mDataManager.getOrLoadAccounts().map(a -> PaymentSource.from(a, null)).map(a -> PaymentSource.filterOut(a)).map(a -> PaymentSource.filterRouble(a)).map(a -> mPaymentSources = PaymentSource.filterCardAccounts(a));

        Observable<ConfigParam> configObw = mClient.getConfigParameter("ibank.payment.income_kinds");

        // combineLatest fires once every source has emitted, and again whenever any of them emits
        // later, which rebuilds the model each time.
        addSubscription(Observable.combineLatest(configObw, paymentSourceObw, cntrsObw, (param, pobjs, cobjs) -> {
            // Three cases fall back to the built-in IncomeKinds list: a null parameter, an
            // unparseable value, and a missing or empty "result" array.
            if(param == null) return IncomeKinds.getItems();
            JSONObject json = null;
            try {
                json = new JSONObject(param.value);
            } catch (JSONException e) {
                e.printStackTrace();
                return IncomeKinds.getItems();
            }
            JSONArray array = json.optJSONArray("result");
            if(array == null || array.length() == 0) return IncomeKinds.getItems();
            List<TemplateControl.Item> list = new ArrayList<>();
            // One item built from a single label is always placed first, before the configured
            // codes. For example, a "result" with one object {code, desc} yields two items.
            list.add(new TemplateControl.Item("Не указан"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // optString returns an empty string for a missing key, so an entry without "code"
                // or "desc" still becomes an item.
                list.add(new TemplateControl.Item(item.optString("code"), item.optString("desc")));
            }
            return list;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(objs -> {
            TBankTransferFragment view = getView();
            if(view != null) {
                view.hideProgress();
                createModel(payment, bundle, objs);
            }
        }, getErrorHandler()));
    }

    private void createModel( Payment payment, Bundle bundle, List<TemplateControl.Item> objs ) {
        TBankTransferFragment view = getView();
        if(payment != null)
            mModel = BankTransferModel.create(view.getContext(), mClient, mPaymentSources, objs, bundle, payment);
        else
            mModel = BankTransferModel.create(view.getContext(), mClient, mPaymentSources, objs, bundle);
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();
        // The currency and amount are captured before the request is sent, so the result shown
        // matches what was submitted even if the form changes while the request runs.
        String currency = mModel.getSelectedPaymentSource().getCurrency();
        String amount = mModel.getAmount();
        // The payment object goes through the base class's updatePurposeCreatePayment rather than
        // straight to the client.
        Observable<CreatePaymentResponse> payObw = updatePurposeCreatePayment(mModel.getPaymentObject());
        addSubscription(payObw
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            TBankTransferFragment view = getView();
                            if(view != null){
                                view.hideProgress();
                                view.onReceivePaymentResult(response.payment, amount, currency);
                            }
                        }, getErrorHandler()));
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

}
