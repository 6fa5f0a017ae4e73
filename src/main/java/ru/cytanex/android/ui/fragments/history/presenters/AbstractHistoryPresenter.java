/*
 * Loads a page of operations from the JSON API and turns each server Operation into a domain
 * Payment, then into a PaymentModelView. The resulting list goes to the attached history fragment.
 * loadPayments drops earlier subscriptions first. The request and the mapping then run on the IO
 * scheduler, and results arrive on the main thread. The mapping picks a Payment subclass by
 * operation type and copies flat server fields into nested payer, payee, fee, tax, SBP and
 * signature objects. Optional sub-objects are created only when a source field has content.
 */
package ru.cytanex.android.ui.fragments.history.presenters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.ui.fragments.history.adapters.PaymentModelView;
import ru.cytanex.android.ui.fragments.history.tabs.AbstractHistoryFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Nds;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.RateInfo;
import ru.cytanex.api.model.SbpData;
import ru.cytanex.api.model.TaxInfo;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.operations.http.requests.AllOperationsRequest;
import ru.cytanex.apijson.operations.http.responses.Operation;
import ru.cytanex.apijson.petitions.http.dto.Signature;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbstractHistoryPresenter<T extends AbstractHistoryFragment> extends Presenter<T> {

    /**
     * Source of the operations list for every load.
     */
    private final JsonApi jsonApi;

    public AbstractHistoryPresenter(JsonApi jsonApi) {
        this.jsonApi = jsonApi;
    }

    /**
     * max and offset page the server list; sort and search go into the request unchanged.
     */
    public void loadPayments(int max, int offset, String sort, HashMap<String, Object> search) {
        // Drops the subscriptions of earlier loads before this one is added, so only the latest
        // request stays registered with the presenter.
        this.clearSubscriptions();

        AllOperationsRequest request = new AllOperationsRequest();
        request.max = max;
        request.offset = offset;
        request.sort = sort;
        request.search = search;

        // Both map steps run on the IO thread together with the request, because observeOn comes
        // after them; only the result and error handlers run on the main thread.
        Subscription subscription = jsonApi.allOperations(request)
                .map(this::map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The fragment may have detached before the result arrives; the result is then
                    // discarded.
                    AbstractHistoryFragment view = getView();
                    if (view != null) view.onReceiveResult(result);
                }, getErrorHandler());

        this.addSubscription(subscription);
    }

    private List<PaymentModelView> map(List<Operation> list) {
        // A null or empty server list yields an empty list, so the fragment always receives a
        // list.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<PaymentModelView> models = new ArrayList<>();
        for (Operation operation : list) {
            models.add(new PaymentModelView(getAppContext(), map(operation)));
        }
        return models;
    }

    private Payment map(Operation operation) {
        Payment payment;

        // "exchange" gives a CurrencyExchangePayment carrying the credit currency, rate and
        // converted amount. "inpayment" gives an Inpayment, which PaymentModelView uses to show
        // the payer. Any other type, including null, gives a plain Payment.
        if ("exchange".equalsIgnoreCase(operation.operationType)) {
            payment = new CurrencyExchangePayment();
            CurrencyExchangePayment castPayment = (CurrencyExchangePayment) payment;
            castPayment.convCurrency = operation.creditCurrency;
            castPayment.rateInfo = new RateInfo();
            castPayment.rateInfo.rate = operation.rateInfo;
            // convAmount keeps its default when the server sends no credit amount; otherwise it
            // holds the amount's string form.
            if (operation.creditAmount != null) {
                castPayment.convAmount = operation.creditAmount.toString();
            }
        } else if ("inpayment".equalsIgnoreCase(operation.operationType)) {
            payment = new Inpayment();
        } else {
            payment = new Payment();
        }

        payment.acknowledgeByCustomer = operation.acknowledgeByCustomer;
        // The id becomes a string, so numeric id 17 becomes "17"; the model views compare and hash
        // this string.
        payment.id = String.valueOf(operation.id);
        payment.number = operation.number;
        payment.currency = operation.currency;
        payment.amount = operation.amount.doubleValue();
        payment.purpose = operation.purpose;
        payment.incomeKind = operation.incomeKind;
        payment.nds = new Nds();
        payment.nds.type = operation.ndsType;
        payment.nds.percent = operation.ndsPercent;
        // Stored as text, so true becomes "true".
        payment.forSelfEmployed = String.valueOf(operation.forSelfEmployed);
        payment.date = operation.date;
        payment.chargeDate = operation.chargeDate;
        payment.scheduleDate = operation.scheduleDate;
        payment.scheduleCount = operation.scheduleCount;
        payment.createDate = operation.dateCreated;

        // The state is lower-cased, so later state lookups receive keys such as "scheduled"
        // whatever case the server used.
        payment.state = operation.state.toLowerCase();
        payment.stateInfo = operation.stateInfo;
        payment.uip = operation.taxUin;
        // uip and uin both take the same tax UIN.
        payment.uin = operation.taxUin;
        payment.operationType = operation.operationType;
        payment.isFee = operation.isFee;
        payment.priority = operation.priority;
        payment.paymentOperationType = operation.paymentOperationType;
        payment.originSystem = operation.originSystem;
        payment.paymentKind = operation.paymentKind;

        // feeAmount wins over feeAmountExt, and both use feeCurrency. fee keeps its default when
        // both amounts are null.
        if (operation.feeAmount != null) {
            payment.fee = new Fee();
            payment.fee.amount = operation.feeAmount.doubleValue();
            payment.fee.currency = operation.feeCurrency;
        } else if (operation.feeAmountExt != null) {
            payment.fee = new Fee();
            payment.fee.amount = operation.feeAmountExt.doubleValue();
            payment.fee.currency = operation.feeCurrency;
        }
        // Without availableActions, clonable and canSign keep their defaults.
        if (operation.availableActions != null) {
            payment.clonable = operation.availableActions.canClone;
            payment.canSign = operation.availableActions.canSign;
        }
        if (operation.paymentTypeId != null) payment.paymentTypeId = String.valueOf(operation.paymentTypeId);

        // Payer and payee, with their account and bank, are always created, even when every source
        // field is null.
        payment.payer = new Payer();
        payment.payer.inn = operation.payerInn;
        payment.payer.kpp = operation.payerKpp;
        payment.payer.name = operation.payerName;
        payment.payer.account = new Account();
        payment.payer.account.number = operation.payerAccount;
        payment.payer.account.bank = new Bank();
        payment.payer.account.bank.name = operation.payerBankName;
        payment.payer.account.bank.bic = operation.payerBankBic;
        payment.payer.account.bank.corrAccount = operation.payerBankAccount;
        // corrAccount and corrAcount both receive the bank account value.
        payment.payer.account.bank.corrAcount = operation.payerBankAccount;

        // A card is created only when its id or its masked PAN is non-empty.
        if (!TextUtils.isEmpty(operation.payerCard) || !TextUtils.isEmpty(operation.payerCardMaskedPan)) {
            payment.payer.card = new Card();
            payment.payer.card.id = operation.payerCard;
            payment.payer.card.maskedPan = operation.payerCardMaskedPan;
        }

        payment.payee = new Payee();
        payment.payee.phone = operation.payeePhone;
        payment.payee.inn = operation.payeeInn;
        payment.payee.kpp = operation.payeeKpp;
        payment.payee.name = operation.payeeName;
        payment.payee.actualName = operation.actualPayeeName;
        payment.payee.account = new Account();
        payment.payee.account.number = operation.payeeAccount;
        payment.payee.account.bank = new Bank();
        payment.payee.account.bank.name = operation.payeeBankName;
        payment.payee.account.bank.bic = operation.payeeBankBic;
        payment.payee.account.bank.corrAccount = operation.payeeBankAccount;
        payment.payee.account.bank.corrAcount = operation.payeeBankAccount;

        if (!TextUtils.isEmpty(operation.payeeCard) || !TextUtils.isEmpty(operation.payeeCardMaskedPan)) {
            payment.payee.card = new Card();
            payment.payee.card.id = operation.payeeCard;
            payment.payee.card.maskedPan = operation.payeeCardMaskedPan;
        }

        // The first non-empty tax field creates taxInfo and later ones reuse it; with all seven
        // empty, taxInfo keeps its default.
        if (!TextUtils.isEmpty(operation.tax101)) {
            if (payment.taxInfo == null) payment.taxInfo = new TaxInfo();
            payment.taxInfo.status = operation.tax101;
        }
        if (!TextUtils.isEmpty(operation.tax104)) {
            if (payment.taxInfo == null) payment.taxInfo = new TaxInfo();
            payment.taxInfo.kbk = operation.tax104;
        }
        if (!TextUtils.isEmpty(operation.tax105)) {
            if (payment.taxInfo == null) payment.taxInfo = new TaxInfo();
            payment.taxInfo.okato = operation.tax105;
        }
        if (!TextUtils.isEmpty(operation.tax106)) {
            if (payment.taxInfo == null) payment.taxInfo = new TaxInfo();
            payment.taxInfo.reasonCode = operation.tax106;
        }
        if (!TextUtils.isEmpty(operation.tax107)) {
            if (payment.taxInfo == null) payment.taxInfo = new TaxInfo();
            payment.taxInfo.period = operation.tax107;
        }
        if (!TextUtils.isEmpty(operation.tax108)) {
            if (payment.taxInfo == null) payment.taxInfo = new TaxInfo();
            payment.taxInfo.documentNumber = operation.tax108;
        }
        if (!TextUtils.isEmpty(operation.tax109)) {
            if (payment.taxInfo == null) payment.taxInfo = new TaxInfo();
            payment.taxInfo.documentDate = operation.tax109;
        }

        // sbpType wins over sbpDataType. Any non-empty SBP field creates sbpData, and
        // PaymentModelView then treats the payment as SBP, both for the counterparty name and for
        // the status.
        if (!TextUtils.isEmpty(operation.sbpType)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.sbpType = operation.sbpType;
        } else if (!TextUtils.isEmpty(operation.sbpDataType)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.sbpType = operation.sbpDataType;
        }
        if (!TextUtils.isEmpty(operation.sbpDataTypeId)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.typeId = operation.sbpDataTypeId;
        }
        if (!TextUtils.isEmpty(operation.sbpDataTypeValue)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.typeValue = operation.sbpDataTypeValue;
        }
        if (!TextUtils.isEmpty(operation.sbpDataCounterpartyName)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.counterpartyName = operation.sbpDataCounterpartyName;
        }
        if (!TextUtils.isEmpty(operation.sbpDataCounterpartyBankName)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.counterpartyBankName = operation.sbpDataCounterpartyBankName;
        }
        if (!TextUtils.isEmpty(operation.sbpDataCounterpartyBankSbpId)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.counterpartyBankSbpId = operation.sbpDataCounterpartyBankSbpId;
        }
        if (!TextUtils.isEmpty(operation.sbpDataOperationId)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.sbpOperationId = operation.sbpDataOperationId;
        }
        if (!TextUtils.isEmpty(operation.sbpDataRefOperationId)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.sbpRefOperationId = operation.sbpDataRefOperationId;
        }
        if (!TextUtils.isEmpty(operation.sbpDataMessage)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.message = operation.sbpDataMessage;
        }
        if (!TextUtils.isEmpty(operation.sbpDataMerchantName)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.merchantName = operation.sbpDataMerchantName;
        }
        if (!TextUtils.isEmpty(operation.sbpDataMerchantId)) {
            if (payment.sbpData == null) payment.sbpData = new SbpData();
            payment.sbpData.merchantId = operation.sbpDataMerchantId;
        }

        // Each server signature becomes a model Signature with type, signer name and time. A null
        // or empty server list leaves payment.signatures untouched.
        if (operation.signatures != null && !operation.signatures.isEmpty()) {
            payment.signatures = new ArrayList<>();
            for (Signature signature : operation.signatures) {
                ru.cytanex.api.model.Signature modelSignature = new ru.cytanex.api.model.Signature();
                modelSignature.type = signature.type;
                modelSignature.signer = signature.signerName;
                modelSignature.signTime = signature.signTime;
                payment.signatures.add(modelSignature);
            }
        }

        return payment;
    }

}
