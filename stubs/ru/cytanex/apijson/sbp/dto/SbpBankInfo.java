// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sbp.dto;

public class SbpBankInfo {
    public String bankId;
    public String bankName;
}
