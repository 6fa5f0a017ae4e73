// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class IsFrontApiError implements java.io.Serializable {
    @org.simpleframework.xml.Element(required = false)
    public String code;
    @org.simpleframework.xml.Element(required = false)
    public String text;
    @org.simpleframework.xml.Element(required = false)
    public String field;

    public IsFrontApiError() {
    }

    public IsFrontApiError(String text) {
        this.text = text;
    }

    public IsFrontApiError(String code, String text) {
        this.code = code;
        this.text = text;
    }
}
