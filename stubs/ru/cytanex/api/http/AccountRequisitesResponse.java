// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class AccountRequisitesResponse {
    public String customerName;
    public String customerAddress;
    public String inn;
    public String kpp;
    public String okpo;
    public String settlementAccount;
    public String iban;
    public String bank;
    public String bic;
    public String corrAccount;
}
