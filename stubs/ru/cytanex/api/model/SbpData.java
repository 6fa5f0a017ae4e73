// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class SbpData implements java.io.Serializable {
    public String typeValue;
    public String counterpartyName;
    public String message;
    public String sbpType;
    public String typeId;
    public String counterpartyBankName;
    public String counterpartyBankSbpId;
    public String sbpOperationId;
    public String sbpRefOperationId;
    public String merchantName;
    public String merchantId;
}
