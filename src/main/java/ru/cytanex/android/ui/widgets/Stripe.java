/*
 * Draws vertical bands of equal width, one per color, from left to right across the view. The
 * colors come from a comma-separated attribute that is parsed once in the constructor; without
 * that attribute nothing is drawn.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import ru.cytanex.android.R;

public class Stripe extends View {

    private int[]   mColors;
    private Paint   mPaint;
    private Rect    mTmpRect = new Rect();

    public Stripe(Context context) {
        this(context, null);
    }

    public Stripe(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Stripe);

        try {
            String colorsCsv = a.getString(0);
            if (colorsCsv != null) {
                String[] arr = colorsCsv.split(",");
                mColors = new int[arr.length];

                for (int i = 0; i < arr.length; i++) {
                    String color = arr[i];

                    // An entry that does not start with '#' gets one prepended, so both forms are
                    // accepted; Color.parseColor throws IllegalArgumentException on a color it
                    // cannot parse.
                    if (!color.matches("#.+")) {
                        color = "#" + color;
                    }

                    mColors[i] = Color.parseColor(color);
                }
            }
        } finally {
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColors == null || mColors.length <= 0)
            return;

        // Integer division, after which an odd width is rounded up to even: a 303-pixel canvas
        // with 3 colors gives 101, bumped to 102, so the bands start at 0, 102 and 204.
        int width = canvas.getWidth() / mColors.length;

        if (width % 2 == 1)
            width++;

        int left = 0;

        for (int i = 0; i < mColors.length; i++, left += width) {
            mTmpRect.set(left, 0, left + width, canvas.getHeight());
            mPaint.setColor(mColors[i]);
            canvas.drawRect(mTmpRect, mPaint);
        }
    }
}
