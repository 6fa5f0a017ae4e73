// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Counterparty implements java.io.Serializable {
    public String id;
    public String name;
    public String shortName;
    public String inn;
    public String kpp;
    public String type;
    public Boolean budget;
    public boolean external;
    public Account account;
    public CounterpartyGroup group;
    public NotificationContacts notificationContacts;

    public static class NotificationContacts implements java.io.Serializable {
        public String name;
        public String emails;
        public String phones;
    }
}
