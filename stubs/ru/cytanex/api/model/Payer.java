// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Payer implements java.io.Serializable {
    public String name;
    public String inn;
    public String kpp;
    public Account account;
    public Card card;

    public Payer() {
    }

    public Payer(Account account) {
        this.account = account;
    }

    public Payer(Card card) {
        this.card = card;
    }
}
