// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sign.dto;

import java.io.Serializable;

public class SignDocument implements Serializable {
    public String id;
    public String type;

    public SignDocument(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
