// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Signature implements java.io.Serializable {
    public String type;
    public String text;
    public String signer;
    public String signTime;

    public Signature() {
    }

    public Signature(String type, String text) {
        this.type = type;
        this.text = text;
    }
}
