// Stands in for the bank's XML API library (and server): tells the caller that the bank has not finished and the call is to be repeated.
package ru.cytanex.api;

public class IsFrontApiRetryException extends RuntimeException {
    public IsFrontApiRetryException() {
        super("retry");
    }
}
