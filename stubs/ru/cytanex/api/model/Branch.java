// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Branch implements java.io.Serializable {
    public String bic;
    public String name;
    public String address;
}
