// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.responses;

import java.util.LinkedHashMap;

public class PetitionInfoResponse {
    public String petitionId;
    public LinkedHashMap<String, Object> fields;
}
