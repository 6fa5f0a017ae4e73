/*
 * Fills the view with equal-width vertical color bands, left to right, from a comma-separated
 * attribute or from an int array set at runtime.
 */
package ru.weldavel.libviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Stripe extends View {
   /**
    * One stripe per entry; null or empty means nothing is drawn.
    */
   private int[] mColors;
   private Paint mPaint;
   private final Rect mTmpRect = new Rect();

   public Stripe(Context context) {
      this(context, null);
   }

   public Stripe(Context context, AttributeSet attrs) {
      super(context, attrs);

      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Stripe);
      try {
         String colorsStr = a.getString(R.styleable.Stripe_stripe_colors);
         String[] vals = new String[0];
         if(colorsStr != null) {
            vals = colorsStr.split(",");
         }
         mColors = new int[vals.length];
         for(int i = 0; i < vals.length; i++) {
            String color = vals[i];
            // Entries without a leading # get one, so ff0000 becomes #ff0000; entries are not
            // trimmed, and parseColor throws IllegalArgumentException on any value it cannot read.
            if(!color.matches("#.+")) {
               color = "#" + color;
            }
            mColors[i] = Color.parseColor(color);
         }
      } finally {
         a.recycle();
      }

      mPaint = new Paint();
      mPaint.setAntiAlias(true);
   }

   public void setColors(int[] colors) {
      mColors = colors;
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if(mColors != null && mColors.length > 0) {
         // Example: canvas width 100 and three colors give 33, rounded to 34, so stripes span
         // 0-34, 34-68 and 68-102, with the last running past the edge.
         int width = canvas.getWidth() / mColors.length;
         // Round an odd stripe width up to the next even number
         width += width % 2;
         int left = 0, right;
         for(int color : mColors) {
            right = left + width;
            mTmpRect.set(left, 0, right, canvas.getHeight());
            mPaint.setColor(color);
            canvas.drawRect(mTmpRect, mPaint);
            left = right;
         }
      }
   }
}
