// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class TaxInfo implements java.io.Serializable {
    public String status;
    public String kbk;
    public String okato;
    public String reasonCode;
    public String period;
    public String documentNumber;
    public String documentDate;
    public String paymentType;
}
