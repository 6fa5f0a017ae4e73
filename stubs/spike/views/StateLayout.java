// Stand-in for the spike helper library's spike.views.StateLayout (library not available).
package spike.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks its children in layers: children added from XML or code are layer 0 (content); the views
 * from generateEmptyView, generateErrorView and generateLoadingView are layers 1, 2 and 3 and lie
 * above the content. One layer is visible at a time, content at first. showLayer cross-fades from
 * the visible layer to another with copies of the transition animators.
 */
public abstract class StateLayout extends FrameLayout {

    private static final int LAYER_CONTENT = 0;
    private static final int LAYER_EMPTY = 1;
    private static final int LAYER_ERROR = 2;
    private static final int LAYER_LOADING = 3;

    private final List<Animator> runningAnimations = new ArrayList<>();
    private int visibleLayer = LAYER_CONTENT;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        emptyView = addLayer(generateEmptyView(inflater), LAYER_EMPTY);
        errorView = addLayer(generateErrorView(inflater), LAYER_ERROR);
        loadingView = addLayer(generateLoadingView(inflater), LAYER_LOADING);
        syncLayerVisibility();
    }

    protected abstract View generateLoadingView(LayoutInflater inflater);

    protected abstract View generateEmptyView(LayoutInflater inflater);

    protected abstract View generateErrorView(LayoutInflater inflater);

    private View addLayer(View view, int layer) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LayoutParams lp = params == null
                ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                : generateLayoutParams(params);
        lp.layer = layer;
        addView(view, lp);
        return view;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public int getVisibleLayer() {
        return visibleLayer;
    }

    public boolean hasRunningAnimations() {
        return !runningAnimations.isEmpty();
    }

    /** Animators for the layer being shown and the layer being hidden; their targets are ignored. */
    public void setTransitionAnimators(ObjectAnimator show, ObjectAnimator hide) {
        showAnimator = show;
        hideAnimator = hide;
    }

    /** Makes layer the visible one; running transitions are cut short first. */
    public void showLayer(int layer) {
        if (layer == visibleLayer) {
            return;
        }
        for (Animator running : new ArrayList<>(runningAnimations)) {
            running.cancel();
        }
        View oldLayer = findLayerView(visibleLayer);
        View newLayer = findLayerView(layer);
        visibleLayer = layer;
        startAnimations(oldLayer, hideAnimator == null ? null : hideAnimator.clone(),
                newLayer, showAnimator == null ? null : showAnimator.clone());
    }

    /** Both layers stay visible while the animations run; visibility is synced when they end. */
    protected void startAnimations(View oldLayer, Animator hideAnim, View newLayer, Animator showAnim) {
        if (newLayer != null) {
            newLayer.setVisibility(VISIBLE);
        }
        start(hideAnim, oldLayer);
        start(showAnim, newLayer);
        if (!hasRunningAnimations()) {
            syncLayerVisibility();
        }
    }

    private void start(Animator animator, View target) {
        if (animator == null || target == null) {
            return;
        }
        animator.setTarget(target);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimations.remove(animation);
                if (runningAnimations.isEmpty()) {
                    syncLayerVisibility();
                }
            }
        });
        runningAnimations.add(animator);
        animator.start();
    }

    /** Shows the children of the visible layer and hides the rest, unless animations run. */
    protected void syncLayerVisibility() {
        if (hasRunningAnimations()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(((LayoutParams) child.getLayoutParams()).layer == visibleLayer ? VISIBLE : GONE);
        }
    }

    private View findLayerView(int layer) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).layer == layer) {
                return child;
            }
        }
        return null;
    }

    /** Content children go below the generated layers, so that those cover them. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (index < 0 && !(params instanceof LayoutParams && ((LayoutParams) params).layer != LAYER_CONTENT)) {
            for (int i = 0; i < getChildCount(); i++) {
                if (((LayoutParams) getChildAt(i).getLayoutParams()).layer != LAYER_CONTENT) {
                    index = i;
                    break;
                }
            }
        }
        super.addView(child, index, params);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) params);
        }
        return params instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) params) : new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** 0 content, 1 empty, 2 error, 3 loading. */
        public int layer;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                layer = ((LayoutParams) source).layer;
            }
        }
    }
}
