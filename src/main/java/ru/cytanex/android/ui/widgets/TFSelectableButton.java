/*
 * A checkbox with the regular typeface from TypefacesImpl that also carries an integer set by its
 * owner; the class stores and returns that number but never reads it itself.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import ru.cytanex.android.utils.TypefacesImpl;

public class TFSelectableButton extends CheckBox {

    private int mNumber;

    public TFSelectableButton(Context context) {
        this(context, null);
    }

    public TFSelectableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefacesImpl.REGULAR);
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }
}
