// Stands in for the bank's XML API library (and server): maps every failure of an IsFrontApi call before it reaches the caller.
package ru.cytanex.api;

public interface ExceptionHook {
    Throwable map(Throwable throwable);
}
