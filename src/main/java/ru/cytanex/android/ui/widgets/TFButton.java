/*
 * A button that uses the regular typeface from TypefacesImpl, except in the layout editor's
 * preview, where the default typeface stays.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import ru.cytanex.android.utils.TypefacesImpl;

public class TFButton extends AppCompatButton {

    public TFButton(Context context) {
        this(context, null);
    }

    public TFButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            setTypeface(TypefacesImpl.REGULAR);
        }
    }
}
