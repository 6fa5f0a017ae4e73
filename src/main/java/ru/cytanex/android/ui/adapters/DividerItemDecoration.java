package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Это класс для отображения разделителя в списке.
 * Если в конструктор DividerItemDecoration(Context context, int resId) передается не
 * валидный drawable, то метода onDrawOver не отрисовывает ничего.
 * Конструктор DividerItemDecoration(int b) нужен для добавления отступа после каждого itema.
 * В метод нужно передать значение
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set only by the Context constructor. Null here means onDrawOver draws nothing, whether the
     * int constructor was used or the resource did not resolve.
     */
    private Drawable mDivider;
    /**
     * -1 means "no bottom offset". Only the int constructor changes it, so an instance either adds
     * spacing or draws a divider, never both.
     */
    private int bottom = -1;

    /**
     * @param b - Размер позиции снизу которой мы отрисовываем отступ.
     */
    public DividerItemDecoration(int b) {
        bottom = b;
    }

    public DividerItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin, so it sits in the gap, not over
            // content. For example, child bottom 200, margin 8 and intrinsic height 2 draw it from
            // 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            // This local hides the field of the same name. The field is the item offset and is not
            // read here.
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (bottom == -1) {
            return;
        }
        outRect.bottom = bottom;
    }
}
