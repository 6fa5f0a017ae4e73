/*
 * Drawable that fills its bounds with a solid colour and draws a logo scaled to the padded width,
 * anchored at the bottom centre. The padding is 50dp at the top, left and right and 100dp at the
 * bottom, converted to pixels once in the constructor. onBoundsChange computes the logo's size and
 * offset and draw only reuses them, so until bounds are set the drawable paints only the colour.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import ru.cytanex.android.R;

public class PrioBackground extends Drawable {
    private static final int BASE_PADDING_DIP = 50;
    private static final int LOGO_GRAVITY = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private final Drawable logo;
    private final int bgColor;

    private final int paddingTop;
    private final int paddingBottom;
    private final int paddingLeft;
    private final int paddingRight;

    private final Rect logoOffsets = new Rect();
    private final Rect tmpRect = new Rect();


    public PrioBackground(Context context) {
        Resources res = context.getResources();
        logo = ContextCompat.getDrawable(context, R.drawable.full_logo);
        bgColor = ContextCompat.getColor(context, R.color.primary_white);

        // applyDimension converts 50dp to pixels for the current density, and the int cast
        // truncates the fraction.
        paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BASE_PADDING_DIP, res.getDisplayMetrics());
        paddingBottom = paddingTop * 2;
        paddingLeft = paddingRight = paddingTop;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(bgColor);

        // logoOffsets is empty when bounds were never set or the padded area had no room, and then
        // only the colour is drawn.
        if (!logoOffsets.isEmpty()) {
            canvas.save();
            canvas.translate(logoOffsets.left, logoOffsets.top);
            logo.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // Reports OPAQUE only when the alpha byte of bgColor is 0xFF.
        if ((bgColor & 0xFF000000) == 0xFF000000) {
            return PixelFormat.OPAQUE;
        }

        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Inner area left after the padding; the logo is laid out within it.
        tmpRect.set(bounds.left + paddingLeft, bounds.top + paddingTop, bounds.right - paddingRight, bounds.bottom - paddingBottom);

        if (tmpRect.width() <= 0 || tmpRect.height() <= 0) {
            logoOffsets.setEmpty();
            return;
        }

        int width = tmpRect.width();
        // Keeps the logo's aspect ratio: intrinsic 200x100 at width 400 gives height 200. Doing
        // the multiplication in float avoids truncating the ratio to an integer first.
        int height = (int) ((float) logo.getIntrinsicHeight() * width / logo.getIntrinsicWidth());

        logo.setBounds(0, 0, width, height);
        // Places a width x height box inside tmpRect, centred horizontally and at the bottom, and
        // writes its position into logoOffsets for draw to translate by.
        android.view.Gravity.apply(LOGO_GRAVITY, width, height, tmpRect, logoOffsets);
    }

}
