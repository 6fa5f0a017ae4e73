// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.user.http.responses;

public class LastLoginTimeResponse {
    /** yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC) */
    public String prevLastLoginTime;
}
