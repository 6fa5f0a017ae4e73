// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.responses;

public class PetitionsSaveResponse {
    public String petitionId;
}
