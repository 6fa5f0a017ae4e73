// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class TemplateControl implements java.io.Serializable {
    public String type;
    public List<Item> items;

    public TemplateControl(String type) {
        this.type = type;
    }

    public TemplateControl(String type, List<Item> items) {
        this.type = type;
        this.items = items;
    }

    public static class Item implements java.io.Serializable {
        public String value;
        public String description;

        public Item(String value) {
            this.value = value;
        }

        public Item(String value, String description) {
            this.value = value;
            this.description = description;
        }
    }
}
