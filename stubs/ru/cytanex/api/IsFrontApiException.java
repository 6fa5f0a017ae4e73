// Stands in for the bank's XML API library (and server): a failure the bank reports as a list of errors.
package ru.cytanex.api;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.IsFrontApiError;

public class IsFrontApiException extends RuntimeException {
    private final List<IsFrontApiError> errors;

    public IsFrontApiException(IsFrontApiError error) {
        this(error == null ? null : java.util.Collections.singletonList(error));
    }

    public IsFrontApiException(List<IsFrontApiError> errors) {
        super(errors == null || errors.isEmpty() ? null : errors.get(0).text);
        this.errors = errors == null ? new ArrayList<>() : new ArrayList<>(errors);
    }

    public List<IsFrontApiError> getErrors() {
        return errors;
    }

    public IsFrontApiError getFirstError() {
        return errors.isEmpty() ? null : errors.get(0);
    }
}
