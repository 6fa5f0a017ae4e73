// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sign.http.requests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.cytanex.apijson.sign.dto.SignDocument;

public class PreSignRequest {
    public List<SignDocument> documents;

    public PreSignRequest(ArrayList<SignDocument> documents) {
        this.documents = documents;
    }

    public PreSignRequest(String documentId, String documentType) {
        this.documents = Collections.singletonList(new SignDocument(documentId, documentType));
    }
}
