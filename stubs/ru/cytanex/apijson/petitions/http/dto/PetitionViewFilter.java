// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.petitions.http.dto;

public enum PetitionViewFilter {
    CURRENCY_EXCHANGE, ALL
}
