// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class MessageAttachment implements java.io.Serializable {
    public String id;
    public String filename;
    public String mimeType;
    public Integer size;
    public String content;
}
