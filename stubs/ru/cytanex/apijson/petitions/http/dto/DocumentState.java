// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.dto;

public enum DocumentState {
    NEW("Создан"), SIGNED("Подписан"), DELIVERED("Доставлен"), PROCESSED("Исполнен"), REJECTED("Отклонен"),
    REVOKED("Отозван"), DELETED("Удален");

    public final String description;

    DocumentState(String description) {
        this.description = description;
    }

    /** The state of a document whose state string is s (case ignored); NEW when unknown. */
    public static DocumentState of(String s) {
        for (DocumentState d : values()) if (d.name().equalsIgnoreCase(s)) return d;
        return "cancelled".equalsIgnoreCase(s) ? REVOKED : NEW;
    }
}
