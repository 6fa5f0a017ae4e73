// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class Template extends AbstractTemplate {
    public Payment payment;
    public List<TemplateField> fields;
}
