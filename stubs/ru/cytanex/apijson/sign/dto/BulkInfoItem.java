// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.sign.dto;

public class BulkInfoItem {
    public long id;
    public String type;

    public BulkInfoItem(long id, String type) {
        this.id = id;
        this.type = type;
    }
}
