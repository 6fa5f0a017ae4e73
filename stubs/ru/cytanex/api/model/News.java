// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class News implements java.io.Serializable {
    public Long id;
    public String date;
    public String title;
    public String description;
}
