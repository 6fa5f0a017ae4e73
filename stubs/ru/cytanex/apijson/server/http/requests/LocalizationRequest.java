// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.server.http.requests;

public class LocalizationRequest {
    /** Language code; null is the bank's default (ru). */
    public final String lang;

    public LocalizationRequest(String lang) {
        this.lang = lang;
    }
}
