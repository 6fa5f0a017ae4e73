// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sign.http.requests;

import java.util.List;

import ru.cytanex.apijson.sign.dto.BulkInfoItem;

public class BulkInfoRequest {
    /** What the documents are to undergo: "sign". */
    public String action;
    public List<BulkInfoItem> items;

    public BulkInfoRequest(String action, List<BulkInfoItem> items) {
        this.action = action;
        this.items = items;
    }
}
