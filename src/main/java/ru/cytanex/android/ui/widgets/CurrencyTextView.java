/*
 * Adapts a monetary text view to the app's typefaces, rouble symbol and amount formatting, and
 * accepts Double amounts by turning them into strings.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import ru.weldavel.libviews.MonetaryTextView;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;

public class CurrencyTextView extends MonetaryTextView {
    public CurrencyTextView(final Context context) {
        super(context, null);
    }

    public CurrencyTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setValueTypeface(TypefacesImpl.SEMIBOLD);
        setCurrencyTypeface(TypefacesImpl.ROUBLE);
    }

    /**
     * String.valueOf gives "1500.0" for 1500 and "null" for a null amount; that string then goes
     * to the String overload.
     */
    public void setText(final Double amount, final String amountText) {
        setText(String.valueOf(amount), amountText);
    }

    public void setValueText(final Double value) {
        setValueText(String.valueOf(value));
    }

    @Override
    protected String parseAmount(final String amount) {
        return ResourceUtils.amountFormat(amount);
    }

    @Override
    protected String getRoubleSymbol() {
        return TypefacesImpl.ROUBLE_SYMBOL;
    }
}
