/*
 * List fragment that shares touch handling among its RecyclerView, an enclosing pager and the
 * pull-to-refresh layout. SuperGestureDetector answers the pager's and refresh layout's questions
 * about whether they may take a gesture, and receives the list's touches. setupDetectors must run
 * after the views are bound and before touches arrive; until then both intercept queries answer
 * true.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ru.cytanex.android.ui.widgets.InterceptableSwipeRefreshLayout;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;
import ru.cytanex.android.utils.SuperGestureDetector;

public abstract class AbstractMessagesListFragment<E> extends AbstractListFragment<E> implements
        InterceptableViewPager.Interceptor, InterceptableSwipeRefreshLayout.Interceptor, View.OnTouchListener, SuperGestureDetector.Callback {

    protected GestureDetector gestureDetector;
    protected SuperGestureDetector superGestureDetector;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Detectors are created only once. The list's touch listener is reset on every call so it
     * always points at this fragment, and item change animations are turned off.
     */
    protected void setupDetectors() {
        if (refresh instanceof InterceptableSwipeRefreshLayout) {
            ((InterceptableSwipeRefreshLayout) refresh).setListener(this);
        }
        if (superGestureDetector == null) {
            // The detector watches the list; the meaning of its third argument is defined in
            // SuperGestureDetector.
            superGestureDetector = new SuperGestureDetector(requireContext(), list, 1);
            superGestureDetector.setCallback(this);
        }
        if (gestureDetector == null) {
            // GestureDetector decodes raw events and reports them to superGestureDetector, which
            // acts as its listener.
            gestureDetector = new GestureDetector(requireContext(), superGestureDetector);
        }
        list.setOnTouchListener(null);
        list.setOnTouchListener(this);
        // отключается анимация обновления item'ов
        list.setItemAnimator(null);
    }

    @Override
    public boolean shouldInterceptPageChange(float dX, float dY, float dX2, float dY2) {
        // Without a detector, the pager is allowed to take the gesture rather than failing on a
        // null field.
        if (superGestureDetector == null) {
            return true;
        }
        return superGestureDetector.shouldInterceptPageChange(dX, dY, dX2, dY2);
    }

    @Override
    public boolean shouldInterceptRefresh(float dX, float dY, float dX2, float dY2) {
        if (superGestureDetector == null) {
            return true;
        }
        return superGestureDetector.shouldInterceptRefresh(dX, dY, dX2, dY2);
    }

    /**
     * Up and cancel go straight to superGestureDetector.onUp and bypass GestureDetector; other
     * events are fed to it. Both fields are used without null checks, so setupDetectors must have
     * run first.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            return gestureDetector.onTouchEvent(event);
        }
        return superGestureDetector.onUp(event);
    }
}
