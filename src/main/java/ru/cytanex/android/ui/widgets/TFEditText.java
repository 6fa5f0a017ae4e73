/*
 * An edit text that sets the regular typeface from TypefacesImpl when it is built; SumEditText
 * sets the semibold one after this runs.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ru.cytanex.android.utils.TypefacesImpl;

public class TFEditText extends AppCompatEditText {

    public TFEditText(Context context) {
        this(context, null);
    }

    public TFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefacesImpl.REGULAR);
    }
}
