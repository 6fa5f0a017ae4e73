/*
 * An edit text for money amounts. While focused it shows the bare number; when focus leaves, it
 * shows a formatted amount followed by the current currency's symbol. Both forms are rebuilt from
 * the digits, commas and dots of the current text, so switching back and forth keeps the number.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;

public class SumEditText extends TFEditText {

    private String mCurrency = "";

    public SumEditText(Context context) {
        this(context, null);
    }

    public SumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(TypefacesImpl.SEMIBOLD);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateText(focused);
    }

    private void updateText(boolean focused) {
        // Stripping everything except digits, ',' and '.' turns formatted text like "1 234.50 X"
        // back into "1234.50"; if nothing is left, the field is cleared.
        final String number = getRawNumber(getText().toString());

        if (TextUtils.isEmpty(number)) {
            setText("");
        } else {
            if (focused) {
                setText(number);
            } else {
                setText(TextUtils.concat(
                        ResourceUtils.amountFormat(number),
                        " ",
                        TypefacesImpl.getCurrencySymbolFromString(mCurrency)
                ));
            }
        }
    }

    private String getRawNumber(String str) {
        return str.replaceAll("[^\\d,.]", "");
    }

    public void changeCurrency(String currencyName) {
        mCurrency = currencyName == null ? "" : currencyName;
        updateText(isFocused());
    }

    public String getValue() {
        return getRawNumber(getText().toString());
    }
}
