// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sign.http.response;

public class SignResponse {
    /** Signing is still in progress: ask again. */
    public boolean needRetry;
    /** pending, signed, failed */
    public String state;
}
