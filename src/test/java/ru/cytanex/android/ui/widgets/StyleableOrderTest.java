/*
 * Pins the position of attributes inside the generated R.styleable arrays. The widgets read their
 * typed arrays by hard-coded numbers rather than by the generated index constants. If a resource
 * change moves an attribute, the matching assertion fails here instead of a widget silently
 * reading the wrong value. It runs as a plain JUnit test on generated constants alone.
 */
package ru.cytanex.android.ui.widgets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.cytanex.android.R;

/** The widgets read these arrays by literal index (Toolbar 11/12/19, PmSpinner 0-7, ...). */
public class StyleableOrderTest {

    @Test
    public void literalIndexesHitTheirAttributes() {
        assertEquals(R.attr.headerTitle, R.styleable.Toolbar[11]);
        assertEquals(R.attr.image, R.styleable.Toolbar[12]);
        assertEquals(R.attr.options, R.styleable.Toolbar[19]);
        // Each array is compared from position 0 upward, so the list order is exactly the order
        // the widget reads.
        int[] spinner = {R.attr.clearErrorOnChange, R.attr.hint, R.attr.icon, R.attr.iconEnabled,
                R.attr.textNotSelected, R.attr.title, R.attr.titleColor, R.attr.visibilityFlags};
        for (int i = 0; i < spinner.length; i++) assertEquals(spinner[i], R.styleable.PmSpinner[i]);
        int[] box = {R.attr.imageBackground, R.attr.imageHeight, R.attr.imageWidth, R.attr.selected,
                R.attr.text, R.attr.textColor, R.attr.textSize};
        for (int i = 0; i < box.length; i++) assertEquals(box[i], R.styleable.SelectBoxView[i]);
        int[] compound = {R.attr.text, R.attr.textColor, R.attr.textDrawable, R.attr.textInset, R.attr.viewBackground};
        for (int i = 0; i < compound.length; i++) assertEquals(compound[i], R.styleable.CompoundTextView[i]);
        assertEquals(R.attr.columns, R.styleable.SquareChildLayout[2]);
        assertEquals(R.attr.contentGravity, R.styleable.SquareChildLayout[3]);
        assertEquals(R.attr.fontName, R.styleable.TFTextView[1]);
        assertEquals(R.attr.stripe_colors, R.styleable.Stripe[0]);
    }
}
