// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.operations.http.requests;

import java.util.HashMap;

public class AllOperationsRequest {
    public int max;
    public int offset;
    /** "date" (oldest first) or "-date" (newest first, the default). */
    public String sort;
    /** Keys: type (all, incoming, paid, signing), startDate, endDate (dd.MM.yyyy or yyyy-MM-dd), state, query. */
    public HashMap<String, Object> search;
}
