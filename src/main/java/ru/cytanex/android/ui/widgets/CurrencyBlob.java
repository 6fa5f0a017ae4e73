/*
 * Styles a radio button as a padded, bold text chip. The constructor sets the typeface, dp-based
 * padding, wrap-content size, a background drawable and a color state list for the text, then
 * removes the radio mark and starts unchecked.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;

public class CurrencyBlob extends AppCompatRadioButton {

    private static final int horizontalPaddingDp = 15;
    private static final int verticalPaddingDp = 2;

    public CurrencyBlob(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(TypefacesImpl.BOLD);

        final int horizontalPadding = ResourceUtils.dpToPx(horizontalPaddingDp, getContext());
        final int verticalPadding = ResourceUtils.dpToPx(verticalPaddingDp, getContext());
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackgroundResource(R.drawable.currency_blob_bg);

        //noinspection deprecation
        final ColorStateList colorStateList;
        // From API 23 the code uses the themed overload and applies the tab text style; older
        // levels use the unthemed lookup and keep the default appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorStateList = getContext().getResources().getColorStateList(R.color.currency_blob_text, null);
            setTextAppearance(R.style.tabText);
        } else {
            colorStateList = getContext().getResources().getColorStateList(R.color.currency_blob_text);
        }
        // Size and color are set after setTextAppearance, so they override whatever that style
        // sets.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(colorStateList);

        // With no button drawable, only the background and the text remain visible.
        setButtonDrawable(null);
        setChecked(false);
    }

    public CurrencyBlob(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencyBlob(final Context context) {
        this(context, null);
    }
}
