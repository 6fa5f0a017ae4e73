// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class TemplateField implements java.io.Serializable {
    public String name;
    public String type;
    public String label;
    public String hint;
    public String example;
    public String defaultValue;
    public boolean required;
    public Integer block;
    public TemplateControl control;
    public List<ValidationRule> validationRules;

    public static class ValidationRule implements java.io.Serializable {
        public String regexp;
        public String message;

        public ValidationRule(String regexp, String message) {
            this.regexp = regexp;
            this.message = message;
        }
    }
}
