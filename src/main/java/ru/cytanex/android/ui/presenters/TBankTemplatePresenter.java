/*
 * Presenter for the bank-transfer template screen, built on the shared template base. getTemplate
 * requests the template layout and the user's accounts together, keeps the accounts that pass
 * three filters as payment sources, and builds a BankTemplateModel from the layout, those sources,
 * the saved state and an optional Payment used to prefill it. createDocument then sends the
 * model's payment request and passes the result, amount and currency to the fragment. Saving
 * templates is not supported here.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.BankTemplateModel;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.BankPaymentTemplateResponse;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Payment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TBankTemplatePresenter extends TAbstractTemplatePresenter<TBankTemplateFragment, Payment> {

    /**
     * Null until the first template response arrives, so createDocument and getModel depend on
     * getTemplate having finished.
     */
    private BankTemplateModel mModel;
    private List<PaymentSource> mPaymentSources;

    public TBankTemplatePresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public void getTemplate(Payment source, Bundle savedInstanceState) {
        // Loads the default template, with no template identifier.
        getTemplate(null, source, savedInstanceState);
    }

    /**
     * Gets template layout from WS
     * Template may be NULL for creating new template and NOT NULL for editing existing.
     * @param template
     * @param savedInstanceState
     */
    public void getTemplate(String template, final Payment source, final Bundle savedInstanceState) {
        showProgress();

        // Turns the accounts into payment sources; the null argument is passed to
        // PaymentSource.from as it stands.
        final Observable<List<PaymentSource>> paymentSource =
                mDataManager.getOrLoadAccounts()
                .map(
                        accounts -> PaymentSource
                                .from(accounts, null)
                );

        addSubscription(
                Observable.combineLatest(
                        mClient.bankPaymentTemplate(template),
                        paymentSource,
                        (bankPaymentTemplateResponse, paymentSources) -> {

                            // The filters run in sequence, filterOut then filterRouble then
                            // filterCardAccounts, and each works on the output of the one before.
                            mPaymentSources = PaymentSource.filterOut(paymentSources);
                            mPaymentSources = PaymentSource.filterRouble(mPaymentSources);
                            mPaymentSources = PaymentSource.filterCardAccounts(mPaymentSources);

                            return bankPaymentTemplateResponse;
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bankPaymentTemplateResponse -> {
                            final TBankTemplateFragment view = getView();
                            if (view != null) {
                                view.hideProgress();

                                // A null template response hides progress but builds no model.
                                if (bankPaymentTemplateResponse != null) {

                                    createModel(source,  savedInstanceState,  bankPaymentTemplateResponse);
                                }
                            }
                        },
                        getErrorHandler()
                )
        );
    }

    private void createModel(Payment source, Bundle savedInstanceState, BankPaymentTemplateResponse bankPaymentTemplateResponse) {
        TBankTemplateFragment view = getView();
        // A non-null source picks the create overload that prefills the model from that payment.
        if (source != null) {
            mModel = BankTemplateModel.create(view.getContext(), mClient,
                    mPaymentSources, bankPaymentTemplateResponse.template, bankPaymentTemplateResponse.blocks, savedInstanceState, source);
        } else {
            mModel = BankTemplateModel.create(view.getContext(), mClient,
                    mPaymentSources, bankPaymentTemplateResponse.template, bankPaymentTemplateResponse.blocks, savedInstanceState);
        }

        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();

        // Currency and amount are read before the request is sent so the success callback reports
        // the values the payment was created with.
        final String currency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();

        CreatePaymentRequest request = mModel.getPaymentObject();

        addSubscription(
                mClient.createPayment(request)
                        .compose(getTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createPaymentResponse -> {
                            TBankTemplateFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(createPaymentResponse.payment, amount, currency);
                            }
                        }, throwable -> {
                            // On failure the sign-excluded control is made visible before the
                            // shared error handler runs.
                            TBankTemplateFragment view = getView();
                            if (view != null) {
                                view.signExcludedSetVisibility(true);
                            }

                            getErrorHandler().call(throwable);
                        })
        );
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

    @Override
    public void createTemplate(String accountName, String templateId) {
        // Bank templates cannot be saved from this presenter; calling this always throws.
        throw new UnsupportedOperationException("Not implemented");
    }
}
