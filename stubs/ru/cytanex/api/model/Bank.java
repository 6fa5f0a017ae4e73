// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Bank implements java.io.Serializable {
    public String bic;
    public String name;
    public String corrAccount;
    public String corrAcount;
    public List<Account> corrAccounts;
    public boolean treasury;

    public Bank() {
    }

    public Bank(String bic) {
        this.bic = bic;
    }

    public String getCorrAccount() {
        return corrAccount;
    }

    public boolean isTreasury() {
        return treasury;
    }
}
