// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Terminal implements java.io.Serializable {
    public String id;
    public String type;
    public String typeId;
    public String address;
    public String description;
    public String operationTime;
    public Double distance;
    public Dimension dimension;
    public List<String> services;
    public List<String> outCurrencies;

    public static class Dimension implements java.io.Serializable {
        public double latitude;
        public double longitude;
    }
}
