// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.push.lists.dto;

import java.io.Serializable;

public class NotificationItem implements Serializable {
    public Long id;
    public String uuid;
    /** customer, user (security), smpp (push). */
    public String type;
    /** yyyy-MM-dd'T'HH:mm:ss */
    public String date;
    public String title;
    /** HTML. */
    public String message;
    public boolean unread;
}
