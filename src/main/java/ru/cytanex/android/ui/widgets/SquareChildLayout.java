/*
 * Lays children out as a grid of equal square cells with a fixed number of columns. The cells are
 * sized so the whole grid fits the padded area, and the grid is placed inside that area by a
 * content gravity. onMeasure stores the cell size and grid offset in fields that onLayout reads,
 * so layout relies on a measure pass having run. A GONE child is not measured but still takes its
 * cell, so later children keep their positions.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import ru.cytanex.android.R;

public class SquareChildLayout extends ViewGroup {

    /**
     * At least 1: both the constructor and setColumnsCount reject smaller values, and measure and
     * layout divide by it.
     */
    private int                 mColumns = 1;
    /**
     * Side of every cell in pixels, written by onMeasure and read by onLayout; it is left
     * unchanged when there are no children.
     */
    private int                 mChildSize = 0;
    private int                 mChildSpacingX = 0;
    private int                 mChildSpacingY = 0;

    private int                 mHorizOffset = 0;
    private int                 mVertOffset = 0;

    private int                 mContentGravity = Gravity.CENTER;

    private Rect                mTmpRect = new Rect();
    private Rect                mTmpChildRect = new Rect();

    public SquareChildLayout(Context context) {
        this(context, null, 0);
    }

    public SquareChildLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareChildLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareChildLayout);

        try {
            mChildSpacingX = a.getDimensionPixelSize(0, 0);
            mChildSpacingY = a.getDimensionPixelSize(1, 0);

            mColumns = a.getInteger(2, 1);

            mContentGravity = a.getInteger(3, Gravity.CENTER);
        } finally {
            a.recycle();
        }

        // Checked after reading the attributes, so bad XML fails during inflation rather than
        // during measurement.
        if (mColumns <= 0)
            throw new IllegalArgumentException("Количество столбцов должно быть > 0");

        if (mChildSpacingX < 0 || mChildSpacingY < 0)
            throw new IllegalArgumentException("Расстояние должно быть >= 0");
    }

    public void setChildSpacing(int spacingX, int spacingY) {
        if (spacingX < 0 || spacingY < 0)
            throw new IllegalArgumentException("Расстояние должно быть >= 0");

        mChildSpacingX = spacingX;
        mChildSpacingY = spacingY;

        requestLayout();
        invalidate();
    }

    public void setColumnsCount(int columns) {
        if (columns < 1)
            throw new IllegalArgumentException("Количество столбцов должно быть > 0");

        mColumns = columns;

        requestLayout();
        invalidate();
    }

    public void setContentGravity(int gravity) {
        mContentGravity = gravity;

        requestLayout();
        invalidate();
    }

    public int getChildSpacingX() {
        return mChildSpacingX;
    }

    public int getChildSpacingY() {
        return mChildSpacingY;
    }

    public int getColumnsCount() {
        return mColumns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measure sets this view's own size from the specs; the grid is then fitted
        // into what remains after padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int heightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        final int count = getChildCount();
        // no rows to divide the height between
        if (count == 0) {
            return;
        }
        // Ceiling division over all children, gone ones included: 5 children in 2 columns give 2 +
        // 1 = 3 rows.
        final int rows = (count / mColumns) + (count % mColumns > 0 ? 1 : 0);

        final int hSpaceTotal = (mColumns - 1) * mChildSpacingX;
        final int vSpaceTotal = (rows - 1) * mChildSpacingY;

        final int childWidth = (widthSize - hSpaceTotal) / mColumns;
        final int childHeight = (heightSize - vSpaceTotal) / rows;

        // Taking the smaller size makes the grid fit both ways. With 300 x 500 px inside the
        // padding, 5 children, 2 columns and 10 px spacing, the width gives (300 - 10) / 2 = 145
        // and the height gives (500 - 20) / 3 = 160, so cells are 145 px.
        mChildSize = Math.min(childWidth, childHeight);

        final int fullContentWidth = hSpaceTotal + (mChildSize * mColumns);
        final int fullContentHeight = vSpaceTotal + (mChildSize * rows);

        mTmpRect.set(0, 0, widthSize, heightSize);

        // Places the grid's bounding box inside the padded area. In the example the grid is 300 x
        // 455, so Gravity.CENTER yields left 0 and top (500 - 455) / 2 = 22.
        Gravity.apply(mContentGravity, fullContentWidth, fullContentHeight, mTmpRect, mTmpChildRect);

        mHorizOffset = mTmpChildRect.left;
        mVertOffset = mTmpChildRect.top;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            // getChildMeasureSpec caps MATCH_PARENT and WRAP_CONTENT children at the cell size,
            // but an explicit size in the layout params is passed on as an exact size.
            final int childHSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.AT_MOST);
            final int childVSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.AT_MOST);
            final LayoutParams lp = child.getLayoutParams();
            final int childWidthSpec = getChildMeasureSpec(childHSpec, 0, lp.width);
            final int childHeightSpec = getChildMeasureSpec(childVSpec, 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        final int parentLeft = getPaddingLeft() + mHorizOffset;
        final int parentTop = getPaddingTop() + mVertOffset;

        int left = parentLeft;
        int top = parentTop;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            final int column = i % mColumns;
            final int row = i / mColumns;

            // Spacing goes before every cell except the first in a row, and before the first cell
            // of every row except the first; the row's own height was already added after the
            // previous row's last cell.
            if (column > 0) {
                left += mChildSpacingX;
            } else if (row != 0) {
                top += mChildSpacingY;
            }

            if (child.getVisibility() == GONE) {
                // A gone child still occupies its cell, so the cursor moves past it.
                if (column == mColumns - 1) {
                    top += mChildSize;
                    left = parentLeft;
                } else {
                    left += mChildSize;
                }
                continue;
            }

            // The child is centered in its cell at its measured size, which can be smaller than
            // the cell.
            mTmpRect.set(left, top, left + mChildSize, top + mChildSize);
            Gravity.apply(Gravity.CENTER, child.getMeasuredWidth(),
                    child.getMeasuredHeight(), mTmpRect, mTmpChildRect);

            final int childLeft = mTmpChildRect.left;
            final int childTop = mTmpChildRect.top;
            child.layout(childLeft, childTop, mTmpChildRect.right, mTmpChildRect.bottom);

            if (column == mColumns - 1) {
                top += mChildSize;
                left = parentLeft;
            } else {
                left += mChildSize;
            }
        }
    }
}
