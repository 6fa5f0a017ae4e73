/*
 * Builds the internal-transfer form and submits it. getTemplate loads four streams in parallel:
 * counterparties, branches as selectable items, the user's accounts narrowed to payment sources,
 * and the server's income-kind setting. It joins them, then hands the branch and income-kind lists
 * to createModel, which builds mModel and passes its layout to the fragment. createDocument reads
 * the amount and currency from mModel and sends the payment request, so it can only run once
 * getTemplate has delivered.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.InternalTransferModel;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.IncomeKinds;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TInternalTransferPresenter extends TAbstractTemplatePresenter<TInternalTransferFragment, Payment> {

    /**
     * Set as a side effect inside the accounts stream and read by createModel, so it is valid only
     * after that stream has emitted.
     */
    private List<PaymentSource> mPaymentSources;
    private InternalTransferModel mModel;

    public TInternalTransferPresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public void getTemplate(Payment template, final Bundle savedState) {
        showProgress();

        // The combiner never reads this value; it is included so the combined emission waits until
        // counterparties have loaded.
        Observable<?> counterpartiesObservable = mDataManager.loadCounterparties(null, false);

        // Each branch becomes an item keyed by its BIC and labelled with its name, and toList
        // gathers them into a single list emission.
        Observable<List<TemplateControl.Item>> branchesObservable = mDataManager.getOrLoadBranches()
                .flatMapIterable(branches -> branches)
                .map(branch -> new TemplateControl.Item(branch.bic, branch.name)).toList();

        Observable<List<PaymentSource>> sources = mDataManager
                .getOrLoadAccounts()
                .map(accounts -> PaymentSource.from(accounts, null))
                .map(paymentSources -> {
                    // Three filters narrow the list in this order and the result is kept in the
                    // field; the unfiltered list this map returns is ignored by the combiner.
                    mPaymentSources = PaymentSource.filterOut(paymentSources);
                    mPaymentSources = PaymentSource.filterRouble(mPaymentSources);
                    mPaymentSources = PaymentSource.filterCardAccounts(mPaymentSources);
                    return paymentSources;
                });

        // combineLatest fires only after every source has emitted at least once, and the combiner
        // returns a pair of income kinds (first) and branches (second).
        addSubscription(Observable.combineLatest(
                mClient.getConfigParameter("ibank.payment.income_kinds"),
                sources,
                branchesObservable,
                counterpartiesObservable,
                (parameter, paymentSources, branches, counterparties) -> {
                    // Income kinds come from the server config; fall back to the built-in list
                    if (parameter == null) {
                        return new Pair<>(IncomeKinds.getItems(), branches);
                    }

                    // Any parse failure, missing setting, or absent or empty "result" array falls
                    // back to IncomeKinds.getItems(), so the form always gets an income-kind list.
                    JSONObject response;
                    try {
                        response = new JSONObject(parameter.value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return new Pair<>(IncomeKinds.getItems(), branches);
                    }
                    JSONArray result = response.optJSONArray("result");
                    if (result == null || result.length() == 0) {
                        return new Pair<>(IncomeKinds.getItems(), branches);
                    }

                    // For a result array of 3 entries, the list has 4 items: the fixed leading
                    // entry and then one item per server entry, in server order.
                    List<TemplateControl.Item> list = new ArrayList<>();
                    list.add(new TemplateControl.Item("Не указан"));
                    for (int i = 0; i < result.length(); ++i) {
                        JSONObject object = result.optJSONObject(i);
                        // optString yields an empty string when a key is missing, so an entry
                        // without "code" or "desc" still adds an item.
                        String code = object.optString("code");
                        String desc = object.optString("desc");

                        list.add(new TemplateControl.Item(code, desc));
                    }

                    return new Pair<>(list, branches);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // If the fragment has detached, the result is dropped and no model is built.
                    TInternalTransferFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        // The pair holds income kinds in first and branches in second, and
                        // createModel takes them in the reverse order.
                        createModel(template, pair.second, savedState, pair.first);
                    }
                }, getErrorHandler()));
    }

    /**
     * Requires an attached view; it is only called after the caller's null check. A non-null
     * template selects the overload that also prefills from the template, and otherwise the model
     * is built from savedState alone.
     */
    private void createModel(Payment template, List<TemplateControl.Item> branches, Bundle savedState, List<TemplateControl.Item> incomeKinds) {
        TInternalTransferFragment view = getView();
        if (template != null) {
            mModel = InternalTransferModel.create(view.getContext(), mClient, mPaymentSources, branches, incomeKinds, savedState,
                    template);
        } else {
            mModel = InternalTransferModel.create(view.getContext(), mClient, mPaymentSources, branches, incomeKinds, savedState);
        }
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();

        // Captured before the request so the result screen shows the values as submitted; this
        // needs mModel built and a source selected.
        final String currency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();

        addSubscription(updatePurposeCreatePayment(mModel.getPaymentObject())
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            TInternalTransferFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(response.payment, amount, currency);
                            }
                        },
                        e -> {
                            TInternalTransferFragment view = getView();
                            if (view != null) {
                                view.signExcludedSetVisibility(true);
                            }
                            getErrorHandler().call(e);
                        }));
    }


    @Override
    public TemplateModel getModel() {
        // Null until createModel has run.
        return mModel;
    }

}
