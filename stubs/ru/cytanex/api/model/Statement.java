// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Statement implements java.io.Serializable {
    public Account account;
    public Balance balance;
    public Total total;
    public String ticket;
    public List<Transaction> transactions;

    public static class Balance implements java.io.Serializable {
        public Double opening;
        public Double closing;
    }

    public static class Total implements java.io.Serializable {
        public Double debit;
        public Double credit;
    }

    public static class Transaction implements java.io.Serializable {
        public String id;
        public String date;
        public Double amount;
        public String currency;
        public String purpose;
        public Counterparty counterparty;
    }
}
