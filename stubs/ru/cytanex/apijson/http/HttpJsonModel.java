// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.http;

public class HttpJsonModel {
    public String code;
    public String message;
    public String field;

    public HttpJsonModel(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
