// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sign.http.response;

public class PreSignResponse {
    public String contextId;
    /** Number of the one-time code sent; null when the provider needs no code (mobile_sign). */
    public Integer otpNumber;
}
