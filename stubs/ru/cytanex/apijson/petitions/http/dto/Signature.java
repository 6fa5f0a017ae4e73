// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.dto;

public class Signature {
    public String type;
    public String signerName;
    public String signTime;
}
