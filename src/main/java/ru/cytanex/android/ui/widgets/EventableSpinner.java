/*
 * Spinner that records whether its dropdown was opened by a click and reports opening and closing
 * to one listener. A close is inferred when the spinner's window regains focus after such an open.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that notifies a listener when its dropdown is opened and closed.
 */
public class EventableSpinner extends AppCompatSpinner {
    /**
     * Set by performClick and cleared by performClosedEvent, so each open produces at most one
     * close event.
     */
    private boolean mOpenInitiated = false;
    private SpinnerEvent mListener;

    public EventableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EventableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onOpen();
        }
        return super.performClick();
    }

    public void setSpinnerEventListener(SpinnerEvent listener) {
        mListener = listener;
    }

    public void performClosedEvent() {
        mOpenInitiated = false;
        if (mListener != null) {
            mListener.onClose();
        }
    }

    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

    /**
     * The parameter is the new focus state; a close fires only when focus comes back after an
     * open, not when focus is lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasBeenOpened) {
        super.onWindowFocusChanged(hasBeenOpened);
        if (hasBeenOpened() && hasBeenOpened) {
            performClosedEvent();
        }
    }

    public interface SpinnerEvent {
        void onOpen();

        void onClose();
    }
}
