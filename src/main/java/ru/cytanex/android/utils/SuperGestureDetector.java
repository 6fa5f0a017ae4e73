package ru.cytanex.android.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-remove and tap for the rows of a list. A row whose holder is a SwipableViewHolder with
 * a swipable view follows the finger sideways; let go past half the way it removes the row
 * (Callback.onItemRemove), otherwise it slides back. A touch that does not move is a tap
 * (Callback.onItemTouched). Taps come from onUp, as the list hands UP and CANCEL here and not to
 * the GestureDetector.
 */
public class SuperGestureDetector extends GestureDetector.SimpleOnGestureListener {

    public interface Callback {
        void onItemRemove(int position);

        void onItemTouched(int position);
    }

    /**
     * A row that can be swiped; getSwipableView returns null while it cannot.
     */
    public abstract static class SwipableViewHolder extends RecyclerView.ViewHolder {
        public SwipableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract View getSwipableView();
    }

    private static final long ANIMATION_DURATION = 150;

    private final RecyclerView list;
    /** 1: rows slide to the left, -1: to the right. */
    private final int direction;
    private final int touchSlop;
    private Callback callback;
    /** Part of the row, in px, that stays in view when it is slid all the way. */
    private int leftBorder = 0;

    private View touchedView;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private boolean swiping;
    private boolean moved;
    /** The row slid out whose removal waits for confirmDeletion. */
    private View pendingView;

    public SuperGestureDetector(Context context, RecyclerView list, int direction) {
        this.list = list;
        this.direction = direction < 0 ? -1 : 1;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCustomLeftBorder(int leftBorder) {
        this.leftBorder = leftBorder;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        swiping = false;
        moved = false;
        touchedView = null;
        touchedPosition = RecyclerView.NO_POSITION;
        View child = list.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(child);
            touchedPosition = holder.getAdapterPosition();
            // While a removal is pending no other row may be swiped.
            if (pendingView == null && holder instanceof SwipableViewHolder) {
                touchedView = ((SwipableViewHolder) holder).getSwipableView();
            }
        }
        // false: the list still gets the DOWN and can scroll.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) return false;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) moved = true;
        if (!swiping && touchedView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            list.requestDisallowInterceptTouchEvent(true);
        }
        if (swiping) {
            touchedView.setTranslationX(clamp(dx));
        }
        return swiping;
    }

    /**
     * Ends the gesture. Returns true when it was a swipe, so the list does not take it as a tap.
     */
    public boolean onUp(MotionEvent event) {
        if (swiping) {
            swiping = false;
            View view = touchedView;
            float limit = maxShift();
            if (event.getAction() == MotionEvent.ACTION_UP && limit > 0 && Math.abs(view.getTranslationX()) > limit / 2
                    && touchedPosition != RecyclerView.NO_POSITION) {
                view.animate().translationX(-direction * limit).setDuration(ANIMATION_DURATION);
                pendingView = view;
                if (callback != null) callback.onItemRemove(touchedPosition);
            } else {
                view.animate().translationX(0).setDuration(ANIMATION_DURATION);
            }
            touchedView = null;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !moved && touchedPosition != RecyclerView.NO_POSITION && callback != null) {
            callback.onItemTouched(touchedPosition);
        }
        return false;
    }

    /**
     * The removal asked for through onItemRemove is over (done or refused): the slid-out row comes
     * back, as a recycled row or as the row that stays.
     */
    public void confirmDeletion() {
        if (pendingView != null) {
            pendingView.animate().cancel();
            pendingView.setTranslationX(0);
            pendingView = null;
        }
    }

    /**
     * The pager may change the page unless a row is being swiped, or a swipable row is moved the
     * way it slides.
     */
    public boolean shouldInterceptPageChange(float x, float y, float distanceX, float distanceY) {
        if (swiping) return false;
        return !(touchedView != null && Math.abs(distanceX) > Math.abs(distanceY) && distanceX * direction < 0);
    }

    /**
     * The pull-to-refresh may start unless a row is being swiped or moved sideways.
     */
    public boolean shouldInterceptRefresh(float x, float y, float distanceX, float distanceY) {
        if (swiping) return false;
        return !(touchedView != null && Math.abs(distanceX) > Math.abs(distanceY));
    }

    private float maxShift() {
        return touchedView == null ? 0 : Math.max(0, touchedView.getWidth() - leftBorder);
    }

    private float clamp(float dx) {
        float limit = maxShift();
        if (direction > 0) return Math.max(-limit, Math.min(0, dx));
        return Math.min(limit, Math.max(0, dx));
    }
}
