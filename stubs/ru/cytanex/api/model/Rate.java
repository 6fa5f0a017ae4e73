// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Rate implements java.io.Serializable {
    public String type;
    public String from;
    public String to;
    public Double value;
    public int scale;
    public Integer trand;
    public String date;
    public double rangemin;
    public double rangemax;
}
