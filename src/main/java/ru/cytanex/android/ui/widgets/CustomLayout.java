/*
 * Places children in wrapped rows with a 6 dp gap between neighbours and between rows. onMeasure
 * and onLayout walk the children in the same order with the same wrap test, so the measured size
 * matches the rows later laid out. GONE children take no space in either pass.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ru.cytanex.android.utils.ResourceUtils;

/**
 * Lays its children out left to right and wraps them onto new rows when a row is full (the
 * currency chips of the calculator).
 */
public class CustomLayout extends ViewGroup {
    private static final int SPACING_DP = 6;

    public CustomLayout(Context context) {
        this(context, null);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit from the parent, every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int spacing = ResourceUtils.dpToPx(SPACING_DP, getContext());
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A row wraps only when it already holds a child, so a child wider than the whole
            // width still gets its own row. lineWidth includes a trailing gap after each child, so
            // this test counts the gap before the new child.
            if (lineWidth > 0 && getPaddingLeft() + lineWidth + childWidth + getPaddingRight() > maxWidth) {
                // The trailing gap of the finished row is dropped. At density 1, two 40 px chips
                // give lineWidth 92 and a row width of 86.
                width = Math.max(width, lineWidth - spacing);
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row is never closed inside the loop, so it is counted here. With no visible
        // children, both sizes come to 0 before padding.
        width = Math.max(width, lineWidth - spacing) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int spacing = ResourceUtils.dpToPx(SPACING_DP, getContext());
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = child.getMeasuredWidth();
            // This is the same test as in onMeasure, with x equal to the left padding plus
            // lineWidth, so rows break at the same children.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
