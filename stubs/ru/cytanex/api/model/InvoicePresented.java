// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class InvoicePresented implements java.io.Serializable {
    public String id;
    public String number;
    public String invoiceDate;
    public String state;
    public String totalAmount;
    public String ndsType;
    public String ndsValue;
    public String ndsString;
    public String payerName;
    public String payerInn;
    public String payer_Type;
    public String payeeName;
    public String payeeInn;
    public String payeeAccountNumber;
    public String payeeBankBik;
    public String payeeBankName;
    public boolean sentByApi;
    public boolean sentByIsfront;
    public String sentDate;
    public Msg msg;
    public List<InvoiceItem> fields;

    public static class InvoiceItem implements java.io.Serializable {
        public String number;
        public String product;
        public String quantity;
        public String price;
        public String amount;
    }

    public static class Msg implements java.io.Serializable {
        public String emails;
        public String subject;
        public String body;
        public String signature;
    }
}
