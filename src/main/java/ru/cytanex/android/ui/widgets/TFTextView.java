/*
 * A text view whose typeface comes from XML. It is either a font file name, loaded from the app's
 * assets under fonts/, or else an index into TypefacesImpl.TYPEFACES.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.TypefacesImpl;

public class TFTextView extends AppCompatTextView {

    public TFTextView(Context context) {
        this(context, null, 0);
    }

    public TFTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TFTextView);

        try {
            String fontName = a.getString(1);

            if (fontName != null) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
            } else {
                // The index defaults to 0 when the attribute is absent. If the array is null the
                // inherited typeface stays, and an index past the array's end throws.
                int fontId = a.getInteger(0, 0);
                if (TypefacesImpl.TYPEFACES != null)
                    setTypeface(TypefacesImpl.TYPEFACES[fontId]);
            }
        } finally {
            a.recycle();
        }
    }
}
