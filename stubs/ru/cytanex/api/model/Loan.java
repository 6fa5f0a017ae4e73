// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Loan implements java.io.Serializable {
    public String id;
    public String name;
    public Double amount;
    public Double restAmount;
    public Double calcInterestAmount;
    public Double penalty;
    public String currency;
    public String contractNumber;
    public String contractDate;
    public String endDate;
    public Double rate;
    public PartialPayment partialPayment;

    public static class PartialPayment implements java.io.Serializable {
        public String date;
        public Double amount;
    }
}
