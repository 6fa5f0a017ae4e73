// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Account implements java.io.Serializable {
    public String number;
    public String name;
    public String currency;
    public Double availableBalance;
    public String iban;
    public Bank bank;
    public Boolean cardAccount;
    public String state;
    public boolean isDefault;
    public boolean hasBlockage;
    public boolean hasRegistry;
    public boolean hasRegistry2;
    public boolean allowInPayments;
    public boolean allowOutPayments;
    public AllowedOperations allowedOperations;

    public Account() {
    }

    public Account(String number) {
        this.number = number;
    }

    public static class AllowedOperations implements java.io.Serializable {
        public boolean payment;
        public boolean inpayment;
        public boolean selfPayment;
        public boolean selfConvPayment;
        public boolean convInPayment;
    }
}
