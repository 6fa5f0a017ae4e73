// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Field implements java.io.Serializable {
    public String name;
    public String text;
}
