/*
 * A pull-to-refresh layout that lets a weakly held listener refuse to take over a drag. On each
 * intercept check it measures the movement across the event's batched samples; a move the listener
 * rejects stays with the child, and every other event gets SwipeRefreshLayout's usual handling.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;

public class InterceptableSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface Interceptor{
        boolean shouldInterceptRefresh(float x, float y, float distanceX, float distanceY);
    }

    public InterceptableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public InterceptableSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Held weakly, so the caller must keep its own reference; once the listener is collected, the
     * veto stops without notice.
     */
    private WeakReference<Interceptor> listener;

    public void setListener(Interceptor listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float distanceX = 0;
        float distanceY = 0;
        // Measured from the oldest batched sample, not from touch-down: a sample at x 100 and a
        // current x of 130 give distanceX 30. With no history, both distances stay 0.
        if (event.getHistorySize() > 0) {
            distanceX = event.getX() - event.getHistoricalX(0);
            distanceY = event.getY() - event.getHistoricalY(0);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null &&
                listener.get() != null &&
                !listener.get().shouldInterceptRefresh(event.getX(), event.getY(),
                        distanceX, distanceY))
            return false;
        return super.onInterceptTouchEvent(event);
    }
}
