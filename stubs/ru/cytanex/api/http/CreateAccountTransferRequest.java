// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class CreateAccountTransferRequest {
    public AccountTransfer accountTransfer = new AccountTransfer();

    public static class AccountTransfer {
        public Double amount;
        public String currency;
        public String purpose;
        public Payer payer;
        public Payee payee;
    }

    public static class Builder {
        private final CreateAccountTransferRequest r = new CreateAccountTransferRequest();

        public Builder setAmount(double amount) { r.accountTransfer.amount = amount; return this; }
        public Builder setCurrency(String currency) { r.accountTransfer.currency = currency; return this; }
        public Builder setPurpose(String purpose) { r.accountTransfer.purpose = purpose; return this; }
        public Builder setPayer(Account account) { r.accountTransfer.payer = new Payer(account); return this; }
        public Builder setPayer(Card card) { r.accountTransfer.payer = new Payer(card); return this; }

        public Builder setPayee(Account account) {
            r.accountTransfer.payee = new Payee();
            r.accountTransfer.payee.account = account;
            return this;
        }

        public Builder setPayee(Card card) {
            r.accountTransfer.payee = new Payee();
            r.accountTransfer.payee.card = card;
            return this;
        }

        public CreateAccountTransferRequest build() { return r; }
    }
}
