package ru.cytanex.android.data;

import java.io.Serializable;

/**
 * One line of the currency calculator: resultSum of fromCurrency for the typed amount, and the
 * rate as "from units of fromCurrency = dest units of destCurrency".
 */
public class ConversionResult implements Serializable {
    public String fromCurrency;
    public String destCurrency;
    public Double from;
    public Double dest;
    public Double resultSum;
}
