/*
 * A LinearLayout whose background is a PrioBackground built from its context; every constructor
 * chains to the three-argument one, which sets it.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ru.cytanex.android.utils.PrioBackground;

public class PrioLinearLayout extends LinearLayout {

    public PrioLinearLayout(Context context) {
        this(context, null);
    }

    public PrioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public PrioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // setBackground exists only from API 16; older versions use the deprecated
        // setBackgroundDrawable, which the annotation above silences.
        if (Build.VERSION.SDK_INT >= 16)
            setBackground(new PrioBackground(context));
        else
            setBackgroundDrawable(new PrioBackground(context));
    }

}
