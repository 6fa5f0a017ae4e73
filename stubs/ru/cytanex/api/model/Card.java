// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Card implements java.io.Serializable {
    public String id;
    public String pan;
    public String maskedPan;
    public String name;
    public String type;
    public String state;
    public String stateDescription;
    public String validThru;
    public Balance balance;
    public Account mainAccount;

    public Account getMainAccount() {
        return mainAccount;
    }

    public static class Balance implements java.io.Serializable {
        public Double amount;
        public String currency;
    }
}
