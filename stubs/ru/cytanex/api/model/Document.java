// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Document implements java.io.Serializable {
    public String id;
    public String type;
    public String state;
    public String stateInfo;

    public Document() {
    }

    public Document(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
