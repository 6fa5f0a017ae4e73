// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class BankMessage implements java.io.Serializable {
    public String id;
    public String subject;
    public String content;
    public String createDate;
    public String replyCategory;
    public boolean unread;
    public List<MessageAttachment> attachments;
}
