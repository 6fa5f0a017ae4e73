// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.IsFrontApiError;

@Root(name = "response", strict = false)
public class HttpModel {
    @Element(required = false)
    public IsFrontApiError error;

    @ElementList(required = false, entry = "error")
    public List<IsFrontApiError> errors;
}
