// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.requests;

import java.util.HashMap;
import java.util.List;

import ru.cytanex.apijson.petitions.http.dto.PetitionCategory;
import ru.cytanex.apijson.petitions.http.dto.PetitionViewFilter;

public class PetitionHistoryRequest {
    public List<PetitionCategory> category;
    public PetitionViewFilter filterType;
    public List<String> states;
    /** startDate, endDate (dd.MM.yyyy or yyyy-MM-dd). */
    public HashMap<String, String> searchFilter;
    public int offset;
    public int max;
}
