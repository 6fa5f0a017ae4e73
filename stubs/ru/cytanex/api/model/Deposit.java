// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Deposit implements java.io.Serializable {
    public String id;
    public String name;
    public String account;
    public Double balance;
    public Double minBalance;
    public String currency;
    public String contractNumber;
    public String contractDate;
    public String endDate;
    public String duration;
    public Double rate;
}
