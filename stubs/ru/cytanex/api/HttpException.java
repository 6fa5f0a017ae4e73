// Stands in for the bank's XML API library (and server): a refusal of the bank: a non-2xx answer whose error body is the XML of HttpModel.
package ru.cytanex.api;

public class HttpException extends RuntimeException {
    private final Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }
}
