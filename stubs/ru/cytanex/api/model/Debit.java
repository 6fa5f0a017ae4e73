// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Debit implements java.io.Serializable {
    public Account account;
    public Card card;
    public Double amount;
    public String currency;
}
