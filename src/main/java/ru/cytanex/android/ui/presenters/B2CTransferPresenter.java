/*
 * Prepares and submits a B2C transfer form. getTemplate loads five sources in parallel: income
 * kinds from a config parameter, petition info, the B2C account list, the user's accounts and the
 * SBP bank list. It combines them into payment sources, input parameters and bank items for
 * B2CTransferModel. createDocument saves the filled model as a petition, reads the resulting
 * payment back and reports it to the fragment. The model is created only on getTemplate's success
 * path, so createDocument and getModel rely on that having run first.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.models.B2CTransferModel;
import ru.cytanex.android.ui.fragments.B2CTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.IncomeKinds;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.Tuple3;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.sbp.dto.B2CAccount;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class B2CTransferPresenter extends TAbstractTemplatePresenter<B2CTransferFragment, Document> {

    private final JsonApi jsonApi;
    private B2CTransferModel mModel;
    /**
     * Holds the income kinds between the combine step and createModel, and is cleared once the
     * model is built.
     */
    private List<TemplateControl.Item> mIncomeKinds;

    @Inject
    public B2CTransferPresenter(IsFrontApi client,
                                DataManager dataManager,
                                SharedPrefs prefs,
                                JsonApi jsonApi) {
        super(client, dataManager, prefs);
        this.jsonApi = jsonApi;
    }

    @Override
    public void getTemplate(Document petition, Bundle extras) {
        showProgress();
        PetitionInfoRequest p = new PetitionInfoRequest();
        p.itemCode = "b2c_sbp";
        // Falls back to the IncomeKinds defaults when the parameter is missing, its value is not
        // valid JSON, or its result array is absent or empty. Otherwise the list starts with a
        // placeholder item followed by one item per entry, so two entries give three items.
        Observable<List<TemplateControl.Item>> incomeKindsRx = mClient.getConfigParameter("ibank.payment.income_kinds")
                .map(configParam -> {

                    if (configParam == null) {
                        return IncomeKinds.getItems();
                    }

                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(configParam.value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return IncomeKinds.getItems();
                    }
                    JSONArray items = jsonObj.optJSONArray("result");
                    if (items == null || items.length() == 0) {
                        return IncomeKinds.getItems();
                    }
                    ArrayList<TemplateControl.Item> list = new ArrayList<>();
                    list.add(new TemplateControl.Item("Не указан"));
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject jsonItem = items.optJSONObject(i);
                        String code = jsonItem.optString("code");
                        String desc = jsonItem.optString("desc");
                        list.add(new TemplateControl.Item(code, desc));
                    }
                    return list;
                });

        // A null or empty bank list yields an empty item list, not an error.
        Observable<List<TemplateControl.Item>> bankItems = jsonApi.sbpBankList().flatMapObservable(bankInfos -> {
            ArrayList<TemplateControl.Item> list = new ArrayList<>();
            if (bankInfos != null && !bankInfos.isEmpty()) {
                for (SbpBankInfo info : bankInfos) {
                    list.add(new TemplateControl.Item(info.bankId, info.bankName));
                }
            }
            return Observable.just(list);
        });

        // combineLatest emits only after all five sources have produced a value, and emits again
        // whenever any of them emits later.
        addSubscription(Observable.combineLatest(incomeKindsRx,
                jsonApi.getPetitionInfo(p).toObservable(),
                jsonApi.b2cAccountsList().toObservable(),
                mDataManager.getOrLoadAccounts(),
                bankItems,
                (incomeKindsResult, petitionInfo, b2cAccounts, accounts, banks) -> {
                    mIncomeKinds = incomeKindsResult;
                    Bundle inputParams = new Bundle();
                    LinkedHashMap<String, Object> fields = petitionInfo.fields;
                    if (fields != null) {
                        // Only the petition number is passed on, as a string; String.valueOf turns
                        // an absent number into the text "null".
                        inputParams.putString("number", String.valueOf(fields.get("number")));
                    }
                    // Payment sources are the user's accounts whose number also appears among the
                    // B2C accounts.
                    return new Tuple3<>(PaymentSource.from(I.of(accounts)
                                    .filter(it -> containsAccountNumber(b2cAccounts, it.number))
                                    .toList(),
                            null),
                            inputParams,
                            banks);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(arr -> {
                    B2CTransferFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        // When no account matches, a not_registered error is sent to the view
                        // instead of building the form.
                        if (arr.first == null || arr.first.isEmpty()) {
                            List<IsFrontApiError> serverErrors = new ArrayList<>();
                            serverErrors.add(new IsFrontApiError("not_registered",
                                    view.getString(R.string.b2c_accounts_is_empty)));
                            view.onReceiveError(serverErrors);
                        } else {
                            createModel(arr.first, arr.second, arr.third);
                        }
                    }
                }, getErrorHandler()));
    }

    /**
     * Builds the model from the combined data and the stored income kinds, then gives its layout
     * to the view. The caller has just checked that the view is attached, and this method relies
     * on that.
     */
    private void createModel(List<PaymentSource> accounts, Bundle params, List<TemplateControl.Item> bankItems) {
        B2CTransferFragment view = getView();
        mModel = B2CTransferModel.create(view.getContext(), mClient, accounts, params, bankItems, mIncomeKinds);
        view.onReceiveTemplateLayout(mModel.getLayout());
        mIncomeKinds = null;
    }

    /**
     * Linear scan using exact equality on the account number.
     */
    private boolean containsAccountNumber(List<B2CAccount> accounts, String number) {
        for (B2CAccount ac : accounts) {
            if (ac.number.equals(number)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void createTemplate(String templateName, String pin) {
        // This transfer has no template support; calling this always throws.
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void createDocument() {
        showProgress();
        // Currency and amount are read before the request, so the callback reports the values the
        // form had at submission.
        final String currency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();

        // Saves the petition on io, then loads the created payment by its petition id. The payment
        // id is stored in the model with the "editable" state, and the SBP counterparty name
        // becomes the payee info.
        addSubscription(jsonApi.savePetition(mModel.getPaymentObject())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> mClient.viewPayment(response.petitionId).toSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payment -> {
                    Document document = new Document();
                    document.id = payment.id;
                    mModel.setPaymentId(document.id, "editable");
                    getModel().setPayeeInfo(payment.sbpData.counterpartyName);
                    B2CTransferFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceivePaymentResult(document, amount, currency);
                    }
                }, getErrorHandler()));
    }

    @Override
    public B2CTransferModel getModel() {
        return mModel;
    }
}
