// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Payee implements java.io.Serializable {
    public String name;
    public String inn;
    public String kpp;
    public String type;
    public String phone;
    public String actualName;
    public Account account;
    public Card card;
}
