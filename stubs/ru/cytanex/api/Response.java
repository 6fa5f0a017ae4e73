// Stands in for the bank's XML API library (and server): an HTTP answer of the bank (status, body, error body), as the client library hands it over.
package ru.cytanex.api;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class Response<T> {
    private final int code;
    private final T body;
    private final ResponseBody errorBody;

    private Response(int code, T body, ResponseBody errorBody) {
        this.code = code;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(200, body, null);
    }

    public static <T> Response<T> error(int code, String xml) {
        return new Response<>(code, null, ResponseBody.create(MediaType.parse("application/xml; charset=utf-8"), xml));
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
