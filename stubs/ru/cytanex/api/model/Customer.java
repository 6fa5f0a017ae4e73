// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Customer implements java.io.Serializable {
    public Long id;
    public String name;
    public String type;
    public String inn;
    public String kpp;
    public Integer signaturesCount;
    public Relation relation;

    public Customer() {
    }

    public Customer(Long id) {
        this.id = id;
    }

    public static class Relation implements java.io.Serializable {
        public Products products;
    }

    public static class Products implements java.io.Serializable {
        public String mp;
    }
}
