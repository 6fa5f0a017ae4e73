// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class TemplateBlock implements java.io.Serializable {
    public int id;
    public String name;

    public TemplateBlock(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
