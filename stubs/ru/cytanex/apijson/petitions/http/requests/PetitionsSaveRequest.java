// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.requests;

import java.util.Map;

public class PetitionsSaveRequest {
    public String itemCode;
    public String petitionId;
    public boolean autoSave;
    public Map<String, Object> fields;
}
