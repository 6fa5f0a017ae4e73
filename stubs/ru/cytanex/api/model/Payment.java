// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Payment implements java.io.Serializable {
    public String id;
    public String typeCode;
    public String operationType;
    public String paymentOperationType;
    public String paymentTypeId;
    public String number;
    public String date;
    public String createDate;
    public String chargeDate;
    public String scheduleDate;
    public Integer scheduleCount;
    public boolean standingPayment;
    public Double amount;
    public String currency;
    public String purpose;
    public String priority;
    public String paymentKind;
    public String incomeKind;
    public String forSelfEmployed;
    public String uip;
    public String uin;
    public String name;
    public String state;
    public String stateInfo;
    public String originSystem;
    public String sendEmails;
    public String sendPhones;
    public Boolean canSign;
    public boolean clonable;
    public Boolean isFee;
    public boolean acknowledgeByCustomer;
    public Payer payer;
    public Payee payee;
    public Nds nds;
    public Fee fee;
    public TaxInfo taxInfo;
    public SbpData sbpData;
    public List<Field> paymentFields;
    public List<Signature> signatures;

    public Payment() {
    }

    public Payment(String paymentTypeId, String number, String date, Double amount) {
        this.paymentTypeId = paymentTypeId;
        this.number = number;
        this.date = date;
        this.amount = amount;
    }
}
