// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class AccountStatementDocumentRequest {
    public Account account;
    public Statement.Transaction transaction;
    public String ticket;

    public AccountStatementDocumentRequest(Account account, Statement.Transaction transaction) {
        this.account = account;
        this.transaction = transaction;
    }
}
