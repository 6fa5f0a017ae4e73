/*
 * Builds the form for transfers between the user's own accounts and cards, submits it, and saves
 * it as a template. getTemplate loads accounts and cards together and derives two lists: sources
 * to pay from and destinations to pay into. Both lists pass through the same acceptance rule
 * before createModel builds mModel. createDocument sends the model's transfer request.
 * createTemplate copies that same request into a template request and saves it; an id is supplied
 * when an existing template is being edited.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.SelfTransferModel;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateAccountTransferRequest;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class TSelfTransferPresenter extends TAbstractTemplatePresenter<TSelfTransferFragment, Payment> {

    private List<PaymentSource> mPaymentSourcesOut;
    private List<PaymentSource> mPaymentSourcesIn;
    private SelfTransferModel mModel;

    public TSelfTransferPresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public void getTemplate(Payment template, final Bundle savedState) {
        showProgress();

        // combineLatest waits until both accounts and cards have emitted, then runs the combiner
        // on the io scheduler before handing off to the main thread.
        addSubscription(
                Observable.combineLatest(
                        mDataManager.getOrLoadAccounts(),
                        mDataManager.getOrLoadCards(),
                        (accounts, cards) -> {
                            List<PaymentSource> paymentSources = PaymentSource.from(accounts, cards);
                            // Outgoing sources come from filterSelfOut and incoming ones from
                            // filterIn with true, and each list keeps only the entries predicate()
                            // accepts.
                            mPaymentSourcesOut = I.of(PaymentSource.filterSelfOut(paymentSources)).filter(predicate()).toList();
                            mPaymentSourcesIn = I.of(PaymentSource.filterIn(paymentSources, true)).filter(predicate()).toList();
                            // The null emission only signals that both fields are filled.
                            return null;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                o -> {
                                    TSelfTransferFragment view = getView();
                                    if (view != null) {
                                        createModel(template, savedState);
                                        view.hideProgress();
                                    }
                                }, getErrorHandler()));
    }

    // Accepts non-card accounts and open cards
    private I.Predicate<PaymentSource> predicate() {
        // An account passes when its cardAccount flag is null or false. A card passes only when
        // its state equals "Open" exactly, matching case. Any source that is neither is rejected;
        // for example, an account with cardAccount true is excluded.
        return paymentSource -> {
            if (paymentSource.isAccount()) {
                Account account = paymentSource.getAccount();
                return (account.cardAccount == null || !account.cardAccount);
            } else if (paymentSource.isCard()) {
                return "Open".equals(paymentSource.getCard().state);
            }
            return false;
        };
    }

    private void createModel(Payment payment, Bundle savedState) {
        TSelfTransferFragment view = getView();
        // A non-null payment prefills the model from it, and otherwise the model is rebuilt from
        // savedState.
        if (payment != null) {
            mModel = SelfTransferModel.create(view.getContext(), mClient, mPaymentSourcesOut, mPaymentSourcesIn, payment);
        } else {
            mModel = SelfTransferModel.create(view.getContext(), mClient, mPaymentSourcesOut, mPaymentSourcesIn, savedState);
        }
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        showProgress();

        // Captured before the request so the result screen reports the submitted values.
        final String currency = mModel.getSelectedPaymentSource().getCurrency();
        final String amount = mModel.getAmount();
        CreateAccountTransferRequest paymentObject = mModel.getPaymentObject();
        addSubscription(mClient.createAccountTransfer(paymentObject)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            TSelfTransferFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceivePaymentResult(response.payment, amount, currency);
                            }
                        }, getErrorHandler()));
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

    @Override
    public void createTemplate(final String name, String id) {
        showProgress();

        // The template is built from the model's current request. A non-null id overwrites the
        // template id so that an existing template is edited, while a null id leaves it unset.
        EditPaymentTemplateRequest paymentTemplateRequest = new EditPaymentTemplateRequest();
        paymentTemplateRequest.template = getEditPaymentTemplate(mModel.getPaymentObject(), name);
        if (id != null) {
            paymentTemplateRequest.template.id = id;
        }

        addSubscription(mClient.editPaymentTemplate(paymentTemplateRequest)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            TSelfTransferFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onTemplateEdited();
                            }
                        },
                        getErrorHandler()));
    }

    /**
     * Requires the model to be built and a source to be selected.
     */
    public boolean isCardSelected() {
        return getModel().getSelectedPaymentSource().isCard();
    }

    private EditPaymentTemplateRequest.Template getEditPaymentTemplate(CreateAccountTransferRequest payment, String name) {
        EditPaymentTemplateRequest.Template template = new EditPaymentTemplateRequest.Template();

        // Without a transfer, a blank template is returned, and even the name is left unset.
        if (payment.accountTransfer == null) return template;

        CreateAccountTransferRequest.AccountTransfer accountTransfer = payment.accountTransfer;

        template.name = name;
        template.amount = accountTransfer.amount;

        // A payee object is always created, so the result never has a null payee even when the
        // transfer has none.
        template.payee = new EditPaymentTemplateRequest.Template.Payee();
        if (accountTransfer.payee != null) {
            template.payee.inn = accountTransfer.payee.inn;
            template.payee.kpp = accountTransfer.payee.kpp;
            template.payee.account = accountTransfer.payee.account;
            template.payee.card = accountTransfer.payee.card;
            template.payee.name = accountTransfer.payee.name;
            // The bank object is created whenever the payee exists but is filled only when the
            // payee's account and its bank are present; otherwise it stays empty.
            template.payee.bank = new EditPaymentTemplateRequest.Template.Payee.Bank();
            template.payee.type = accountTransfer.payee.type;
            if (accountTransfer.payee.account != null && accountTransfer.payee.account.bank != null) {
                template.payee.bank.bic = accountTransfer.payee.account.bank.bic;
                template.payee.bank.name = accountTransfer.payee.account.bank.name;
                template.payee.bank.corrAcc = accountTransfer.payee.account.bank.getCorrAccount();
            }
        }
        // As with payee, a payer object is always present and is filled only when the transfer
        // carries a payer.
        template.payer = new EditPaymentTemplateRequest.Template.Payer();
        if (accountTransfer.payer != null) {
            template.payer.kpp = accountTransfer.payer.kpp;
            template.payer.card = accountTransfer.payer.card;
            template.payer.account = accountTransfer.payer.account;
        }

        return template;
    }

}
