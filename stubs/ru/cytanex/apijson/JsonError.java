// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson;

import ru.cytanex.apijson.http.HttpJsonModel;

/** A refusal of the JSON API: the error list of the response body. */
public class JsonError extends RuntimeException {
    private final HttpJsonModel[] errors;

    public JsonError(String code, String message) {
        super(code + ": " + message);
        this.errors = new HttpJsonModel[]{new HttpJsonModel(code, message)};
    }

    public HttpJsonModel[] getErrors() {
        return errors;
    }
}
