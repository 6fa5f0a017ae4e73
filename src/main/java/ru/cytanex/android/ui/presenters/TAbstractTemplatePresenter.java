/*
 * Shared base for payment-template presenters: subclasses load the template and supply the
 * TemplateModel, while this class handles deleting and saving templates, the balance confirmation
 * check and the NDS purpose update before a payment is created. Saving turns the model's
 * CreatePaymentRequest into an EditPaymentTemplateRequest.Template field by field. Server calls go
 * through getTransformer, which delays results by one second, and are observed on the main thread,
 * with errors going to getErrorHandler. Progress is shown before each request and hidden only in
 * the success callback.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.TPurposeEditText;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.CreatePaymentResponse;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.http.UpdatePurposeNdsRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import spike.i.I;

public abstract class TAbstractTemplatePresenter<T extends TAbstractTemplateFragment, K>
        extends Presenter<T> {

    protected final IsFrontApi    mClient;
    protected final DataManager mDataManager;
    public SharedPrefs mPrefs;

    public TAbstractTemplatePresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        mClient = client;
        mDataManager = dataManager;
        mPrefs = prefs;
    }

    /**
     * Type K is the source each subclass uses to prefill the template; the bundle holds saved
     * instance state.
     */
    public abstract void getTemplate(K source, Bundle bundle);

    public void setUserInteractionEnabled(boolean enabled) {
        getModel().setUserInteractionEnabled(enabled);
    }

    /**
     * Most base methods call this, so a subclass must build its model before they are used.
     */
    public abstract TemplateModel getModel();

    public boolean validate() {
        return getModel().validateFields();
    }

    public abstract void createDocument();

    /**
     * Deletes payment template from WS
     * @param templateId
     */
    public void deleteTemplate(String templateId) {
        // On success the view hides progress and is told the template changed, the same callback a
        // save uses.
        showProgress();

        addSubscription(
                mClient.deletePaymentTemplate(templateId)
                .compose(this.getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deletePaymentTemplateResponse -> {
                    T view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onTemplateEdited();
                    }
                }, getErrorHandler())
        );
    }
    /**
     *
     * @param accountName
     * @param templateId It may be null for creating new template. It is not null if there is up-front
     *                   template exists and it is being editing.
     */
    public void createTemplate(String accountName, String templateId) {
        // Only acts when the model's payment object is a CreatePaymentRequest; otherwise no
        // request is sent.
        showProgress();

        EditPaymentTemplateRequest request = new EditPaymentTemplateRequest();
        Object paymentObject= getModel().getPaymentObject();
        if (paymentObject instanceof CreatePaymentRequest) {

            CreatePaymentRequest cpr = (CreatePaymentRequest) paymentObject;

            // Example: an income kind of "12" is kept, while "ab" is cleared to "".
            if (!TextUtils.isEmpty(cpr.payment.incomeKind) && !TextUtils.isDigitsOnly(cpr.payment.incomeKind)) {
                // a non-numeric income kind is not kept in the template
                cpr.payment.incomeKind = "";
            }

            // A UIN other than empty or "0" is cleared and the view asks the user first, passing
            // the request objects so that fireCreateTemplate can be called afterwards; otherwise
            // the save goes ahead at once.
            if (!TextUtils.isEmpty(cpr.payment.uip) && !"0".equals(cpr.payment.uip)) {
                cpr.payment.uip = "";
                T view = getView();

                // the user decides how to proceed before the template is saved
                view.showDialogNotEmpty(accountName, templateId, request, cpr);
            } else {
               fireCreateTemplate(accountName, templateId,request, cpr);
            }

        }

    }



    /**
     * Sends the save request; a null templateId leaves the id unset, which creates a new template
     * instead of editing one.
     */
    public void fireCreateTemplate(String accountName, String templateId,
            EditPaymentTemplateRequest request, CreatePaymentRequest paymentRequest){

        EditPaymentTemplateRequest.Template template = getEditPaymentTemplate(paymentRequest, accountName);
        if (templateId != null) {
            template.id = templateId;
        }


        // The caller's request object is filled in place.
        request.template = template;

        addSubscription(
                mClient.editPaymentTemplate(request)
                        .compose(this.getTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(editPaymentTemplateResponse -> {
                            T view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onTemplateEdited();
                            }
                        }, getErrorHandler())
        );

    }



    /**
     * Keeps only account sources whose cardAccount flag is null or false; for example an account
     * with cardAccount true is dropped, and so is any source that is not an account.
     */
    protected I.Predicate<PaymentSource> filterCardAccounts() {
        return source -> {
            if (!source.isAccount()) {
                return false;
            }
            Account account = source.getAccount();
            return account.cardAccount == null || !account.cardAccount;
        };
    }

    /**
     * Each call gives a new transformer that holds every emitted item back by one second.
     */
    protected <A> Observable.Transformer<A, A> getTransformer() {
        return new DelayTransformer<>();
    }

    private class DelayTransformer<B> implements Observable.Transformer <B, B> {

        @Override
        public Observable<B> call(Observable<B> observable) {
            return observable
                    .delay(1, TimeUnit.SECONDS);
        }
    }

    /**
     * Customers of type "physical" never need confirmation; for others it is required only when
     * the amount exceeds the selected source's available balance, for example 1500 against 1000
     * gives true and 800 gives false. No selected source gives false.
     */
    public boolean proceedConfirmationRequired() {
        if ("physical".equals(mDataManager.getCurrentCustomer().type)) {
            return false;
        }

        TemplateModel model = getModel();
        PaymentSource paymentSource = model.getSelectedPaymentSource();
        if (paymentSource != null) {
            if (model.getAmountNumeric() > paymentSource.getAvailableBalance().doubleValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies the payment into a template; if the payment is null the template comes back with
     * every field unset, including the name.
     */
    private EditPaymentTemplateRequest.Template getEditPaymentTemplate(CreatePaymentRequest paymentRequest, String accountName) {
        EditPaymentTemplateRequest.Template template = new EditPaymentTemplateRequest.Template();
        if (paymentRequest.payment == null) {
            return template;
        }
        Payment payment = paymentRequest.payment;
        template.name = accountName;
        template.amount = payment.amount;
        template.uin = payment.uip;
        template.fields = payment.paymentFields;
        template.purpose = payment.purpose;
        template.priority = payment.priority;
        template.paymentKind = payment.paymentKind;
        template.paymentTypeId = payment.paymentTypeId;
        template.incomeKind = payment.incomeKind;
        template.forSelfEmployed = payment.forSelfEmployed;
        // Payee, payer and tax objects are always created, so they are present even when the
        // payment has no matching data.
        template.payee = new EditPaymentTemplateRequest.Template.Payee();
        if (payment.payee != null) {
            template.payee.inn = payment.payee.inn;
            template.payee.kpp = payment.payee.kpp;
            template.payee.account = payment.payee.account;
            template.payee.name = payment.payee.name;
            template.payee.bank = new EditPaymentTemplateRequest.Template.Payee.Bank();
            template.payee.type = payment.payee.type;
            // The payee bank object exists whenever a payee does, but its BIC, name and
            // correspondent account are only filled when both the account and its bank are
            // present.
            if (payment.payee.account != null && payment.payee.account.bank != null) {
                template.payee.bank.bic = payment.payee.account.bank.bic;
                template.payee.bank.name = payment.payee.account.bank.name;
                template.payee.bank.corrAcc = payment.payee.account.bank.getCorrAccount();
            }
        }
        template.payer = new EditPaymentTemplateRequest.Template.Payer();
        if (payment.payer != null) {
            template.payer.kpp = payment.payer.kpp;
            template.payer.card = payment.payer.card;
            template.payer.account = payment.payer.account;
        }
        template.tax = new EditPaymentTemplateRequest.Template.Tax();
        if (payment.taxInfo != null) {
            template.tax.kbk = payment.taxInfo.kbk;
            template.tax.oktmo = payment.taxInfo.okato;
            template.tax.status = payment.taxInfo.status;
            template.tax.period = payment.taxInfo.period;
            template.tax.docDate = payment.taxInfo.documentDate;
            template.tax.docNumber = payment.taxInfo.documentNumber;
            template.tax.reasonCode = payment.taxInfo.reasonCode;
            template.tax.paymentType = payment.taxInfo.paymentType;
        }

        if (payment.nds != null) {
            // The NDS type is preferred, and calcKind is used only when the type is empty.
            if (TextUtils.isEmpty(payment.nds.type)) {
                template.calcNdsKind = payment.nds.calcKind;
            } else {
                template.calcNdsKind = payment.nds.type;
            }

            // With no percent the body is used, or "0.0" when the body is null too; with a percent
            // of 18 the value becomes "18.0".
            if (payment.nds.percent == null) {
                template.ndsValue = payment.nds.body == null ? Double.toString(0.00d) : payment.nds.body;
            } else {
                template.ndsValue = Double.toString(payment.nds.percent.doubleValue());
            }
        }

        return template;
    }

    public TemplateView getTemplateNameField() {
        return getModel().getViewByFieldName("template_name");
    }


    /**
     * Before creating a payment, asks the server to rebuild the purpose text with NDS when the
     * payment has NDS, a purpose, and a calcKind other than "3"; in all other cases the payment is
     * created as it is.
     */
    public Observable<CreatePaymentResponse> updatePurposeCreatePayment(final CreatePaymentRequest request){

        Payment payment = request.payment;
        if (payment != null && payment.nds != null && !TextUtils.isEmpty(payment.purpose) && !"3".equals(payment.nds.calcKind)) {

            UpdatePurposeNdsRequest.Builder updPurposeReqBuilder = new UpdatePurposeNdsRequest.Builder();

            try {
                // calcKind must parse as an int and the NDS body as a double; if either fails, the
                // purpose update is skipped and the payment is created unchanged.
                updPurposeReqBuilder.setType(Integer.parseInt(payment.nds.calcKind));


                updPurposeReqBuilder.setPercent(Double.parseDouble(payment.nds.body));
            } catch (NumberFormatException e) {
                return mClient.createPayment(request);
            }

            updPurposeReqBuilder.setAmount(payment.amount);


            updPurposeReqBuilder.setPurpose(payment.purpose);


            UpdatePurposeNdsRequest updPurposeRequest = updPurposeReqBuilder.build();

            // Results come to the main thread before the flatMap because a non-empty purpose from
            // the server is written both into the request and into the purpose view.
            return mClient.updatePurposeNds(updPurposeRequest).observeOn(AndroidSchedulers.mainThread())
                    .flatMap(updPurposeNdsResponse -> {

                        // An empty purpose from the server leaves the request's purpose as it was.
                        if (TextUtils.isEmpty(updPurposeNdsResponse.purpose)) {
                            return mClient.createPayment(request);
                        } else {
                            request.payment.purpose = updPurposeNdsResponse.purpose;
                            TPurposeEditText purposeView = (TPurposeEditText) getModel().getViewByFieldName("purpose");
                            purposeView.setValue(updPurposeNdsResponse.purpose);
                            return mClient.createPayment(request);
                        }
                    });
        }
        return mClient.createPayment(request);
    }
}
