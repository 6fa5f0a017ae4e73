/*
 * Declares one callback that takes payee identifiers, bank details, a counterparty and a list of
 * documents to sign.
 */
package ru.cytanex.android.ui.fragments;

import java.util.ArrayList;

import ru.cytanex.api.model.Counterparty;
import ru.cytanex.apijson.sign.dto.SignDocument;

public interface JsonProceedPaymentCallbacks {
    void onJsonProceedPayment(String id, String name, String bik,
                              String account, String corrAccount, String inn,
                              Counterparty counterpart, ArrayList<SignDocument> documents);
}
