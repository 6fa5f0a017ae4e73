// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.dto;

import java.util.Map;

public class PetitionHistory {
    public String id;
    public String number;
    public String date;
    public String name;
    public DocumentState state;
    public PetitionCategory category;
    public Map<String, String> fieldValues;
}
