// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sign.http.requests;

public class SignRequest {
    public String contextId;
    public String code;

    public SignRequest(String contextId, String code) {
        this.contextId = contextId;
        this.code = code;
    }
}
