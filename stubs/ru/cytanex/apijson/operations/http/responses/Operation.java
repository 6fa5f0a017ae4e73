// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.operations.http.responses;

import java.util.List;

import ru.cytanex.apijson.petitions.http.dto.Signature;

/** One row of the operations history: a payment, transfer, exchange or incoming payment. */
public class Operation {
    public String id;
    public String operationType;
    public String number;
    public String state;
    public String stateInfo;
    public String date;
    public String dateCreated;
    public String chargeDate;
    public String scheduleDate;
    public Integer scheduleCount;
    public Double amount;
    public String currency;
    public Double creditAmount;
    public String creditCurrency;
    public String rateInfo;
    public Double feeAmount;
    public Double feeAmountExt;
    public String feeCurrency;
    public String purpose;
    public String incomeKind;
    public String ndsType;
    public Double ndsPercent;
    public Boolean forSelfEmployed;
    public String taxUin;
    public boolean isFee;
    public String priority;
    public String paymentOperationType;
    public String originSystem;
    public String paymentKind;
    public String paymentTypeId;
    public boolean acknowledgeByCustomer;
    public AvailableActions availableActions;

    public String payerName, payerInn, payerKpp, payerAccount, payerBankName, payerBankBic, payerBankAccount;
    public String payerCard, payerCardMaskedPan;
    public String payeeName, actualPayeeName, payeePhone, payeeInn, payeeKpp, payeeAccount;
    public String payeeBankName, payeeBankBic, payeeBankAccount, payeeCard, payeeCardMaskedPan;

    public String tax101, tax104, tax105, tax106, tax107, tax108, tax109;

    public String sbpType, sbpDataType, sbpDataTypeId, sbpDataTypeValue, sbpDataCounterpartyName,
            sbpDataCounterpartyBankName, sbpDataCounterpartyBankSbpId, sbpDataOperationId, sbpDataRefOperationId,
            sbpDataMessage, sbpDataMerchantName, sbpDataMerchantId;

    public List<Signature> signatures;

    public static class AvailableActions {
        public boolean canClone;
        public boolean canSign;
    }
}
