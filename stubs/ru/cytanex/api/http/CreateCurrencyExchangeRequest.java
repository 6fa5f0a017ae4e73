// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class CreateCurrencyExchangeRequest {
    public String number;
    public String date;
    public Debit debit;
    public Credit credit;

    public static class Builder {
        private final CreateCurrencyExchangeRequest r = new CreateCurrencyExchangeRequest();

        public Builder setNumber(String number) { r.number = number; return this; }
        public Builder setDate(String date) { r.date = date; return this; }
        public Builder setDebit(Debit debit) { r.debit = debit; return this; }
        public Builder setCredit(Credit credit) { r.credit = credit; return this; }
        public CreateCurrencyExchangeRequest build() { return r; }
    }
}
