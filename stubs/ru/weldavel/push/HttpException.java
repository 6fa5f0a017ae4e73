// Stands in for the push server client library (ru.weldavel.push), answered in-process by the bank stand-in.
package ru.weldavel.push;

/** The push server answered with an HTTP status other than 200 (304: nothing new, 401/403: refused). */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
