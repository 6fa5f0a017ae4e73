// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class EditPaymentTemplateRequest {
    public Template template;

    public static class Template {
        public String id;
        public String name;
        public Double amount;
        public String uin;
        public List<Field> fields;
        public String purpose;
        public String priority;
        public String paymentKind;
        public String paymentTypeId;
        public String incomeKind;
        public String forSelfEmployed;
        public String calcNdsKind;
        public String ndsValue;
        public Payee payee;
        public Payer payer;
        public Tax tax;

        public static class Payee {
            public String name;
            public String inn;
            public String kpp;
            public String type;
            public Account account;
            public Card card;
            public Bank bank;

            public static class Bank {
                public String bic;
                public String name;
                public String corrAcc;
            }
        }

        public static class Payer {
            public String kpp;
            public Account account;
            public Card card;
        }

        public static class Tax {
            public String kbk;
            public String oktmo;
            public String status;
            public String period;
            public String docDate;
            public String docNumber;
            public String reasonCode;
            public String paymentType;
        }
    }
}
