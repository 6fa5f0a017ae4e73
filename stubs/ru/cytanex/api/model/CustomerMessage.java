// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class CustomerMessage implements java.io.Serializable {
    public String id;
    public String subject;
    public String content;
    public String category;
    public String categoryId;
    public String account;
    public String bankMessageId;
    public String createDate;
    public String state;
    public List<MessageAttachment> attachments;
    public AvailableActions availableActions;

    public static class AvailableActions implements java.io.Serializable {
        public Boolean canSign;
    }
}
