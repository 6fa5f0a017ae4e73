/*
 * Edit text for multi-line input that still shows the keyboard's action button. The input type is
 * set to multi-line text, and each new input connection clears the flag that would hide the action
 * key.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Multiline edit text with done button.
 */
public class MultilineHintEditText extends TFEditText {

    public MultilineHintEditText(final Context context) {
        this(context, null);
    }

    public MultilineHintEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * Remove IME_FLAG_NO_ENTER_ACTION so the keyboard shows its action button.
     */
    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        final InputConnection conn = super.onCreateInputConnection(outAttrs);
        // This must run after super, because super fills outAttrs and would otherwise leave the
        // no-enter-action flag in place.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return conn;
    }

}
