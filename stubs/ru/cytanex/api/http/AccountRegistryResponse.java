// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class AccountRegistryResponse {
    public List<Transaction> transactions;

    public static class Transaction implements java.io.Serializable {
        /** Server side: the account and the registry ("1", "2") the entry is kept in. */
        public String account;
        public String registry;
        public String date;
        public Double amount;
        public Double restAmount;
        public String currency;
        public String priority;
        public Counterparty counterparty;
    }
}
