// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class RateInfo implements java.io.Serializable {
    public boolean custom;
    public String scale;
    public String rate;
}
