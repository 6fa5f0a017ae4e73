/*
 * Drives the StateLayout base through four layers, numbered 0, 1, 2 and 3 and used by showContent,
 * showEmpty, showError and showProgress. Progress and showErrorImmediately switch at once, while
 * showContent, showEmpty and showError wait SHOW_DELAY, and a later call replaces or cancels that
 * wait through the single pending Runnable kept in currentAction. The empty and error layers are
 * LinearLayouts built in code around inflated layouts, each holding a message and a reload button
 * that is hidden without a listener. Switches into the loading layer bypass the base class's
 * animated path.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;

import spike.views.StateLayout;

public class PmLceLayout extends StateLayout {
    /**
     * Milliseconds a queued switch waits. Example: showProgress at t=0, then showContent at t=50
     * puts content up at t=250; a showProgress at t=150 cancels that switch and loading stays.
     */
    private static final long SHOW_DELAY = 200;

    /**
     * Assigned only in generateErrorView and generateEmptyView, so both stay null until the base
     * class has asked for those views; the show and listener methods below dereference them.
     */
    private ErrorView error;
    private EmptyView empty;

    /**
     * The one pending delayed switch, or null; showLayerDelayed replaces it, and the runnable
     * clears it after it runs.
     */
    private Runnable currentAction;

    public PmLceLayout(Context context) {
        this(context, null);
    }

    public PmLceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off instance-state saving for this view itself.
        setSaveEnabled(false);
        // A 0→1 alpha animator and a 1→0 alpha animator, with no target object attached here.
        setTransitionAnimators(
                ObjectAnimator.ofFloat(null, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(null, "alpha", 1f, 0f));
    }

    @Override
    protected void startAnimations(View oldLayer, Animator hideAnim, View newLayer, Animator showAnim) {
        // The loading layer is shown at once, without a fade-in
        if (newLayer != getLoadingView()) {
            // Every other layer goes through the base class's animation path.
            super.startAnimations(oldLayer, hideAnim, newLayer, showAnim);
        } else {
            // Full alpha is set directly because no show animator runs for this layer.
            newLayer.setAlpha(1f);
            // syncLayerVisibility shows only the active layer, but returns without change while
            // any animation is still running.
            syncLayerVisibility();
        }
    }

    // region Public Methods

    public void showProgress() {
        // The label is reset to the default loading string on each call, so text from
        // showProgress(String) does not stick; a layout without progress_text just skips this.
        TextView progressView = getLoadingView().findViewById(R.id.progress_text);
        if (progressView != null) {
            progressView.setText(R.string.loading);
        }
        // A queued switch is dropped first so it cannot replace the loading layer when its delay
        // runs out.
        cancelDelayedLayer();
        showLayer(3);
    }

    public void showProgress(String text) {
        // Same as showProgress() but with the caller's text.
        TextView progressView = getLoadingView().findViewById(R.id.progress_text);
        if (progressView != null) {
            progressView.setText(text);
        }
        cancelDelayedLayer();
        showLayer(3);
    }

    public void showContent() {
        // With content already visible nothing is scheduled, but a pending switch, say to error,
        // is cancelled so content stays.
        if (getVisibleLayer() != 0)
            showLayerDelayed(0);
        else
            cancelDelayedLayer();
    }

    public void showError(CharSequence message) {
        // The message updates even when layer 2 is already showing; in that case no switch is
        // queued and one already queued is left in place.
        error.setErrorMessage(message);
        if (getVisibleLayer() != 2)
            showLayerDelayed(2);
    }

    public void showErrorImmediately(CharSequence message) {
        error.setErrorMessage(message);
        // Unlike showError, this drops any queued switch and shows layer 2 with no delay.
        cancelDelayedLayer();
        if (getVisibleLayer() != 2)
            showLayer(2);
    }

    public void showError(int messageRes) {
        // Resolves the string resource, then takes the delayed path.
        showError(getContext().getString(messageRes));
    }

    public void showEmpty(CharSequence message) {
        // The message changes at once; the layer itself appears only after SHOW_DELAY unless it is
        // already visible.
        empty.setEmptyMessage(message);
        if (getVisibleLayer() != 1)
            showLayerDelayed(1);
    }

    private void showLayerDelayed(int layer) {
        // Only one delayed switch exists at a time, so the last call within the delay wins.
        // Example: showEmpty, then showContent 100 ms later, leaves only the content switch, due
        // 200 ms after the second call.
        if (currentAction!=null){
            removeCallbacks(currentAction);
        }
        // The runnable is stored as it is posted so it can be removed later; it nulls the field
        // itself after showLayer.
        postDelayed(currentAction = () -> {
            showLayer(layer);
            currentAction = null;
        }, SHOW_DELAY);
    }

    private void cancelDelayedLayer() {
        // With nothing pending this does nothing.
        if (currentAction != null) {
            removeCallbacks(currentAction);
            currentAction = null;
        }
    }

    public void showEmpty(int messageRes) {
        showEmpty(getContext().getString(messageRes));
    }

    public void setOnReloadClickListener(OnClickListener listener) {
        // The same listener goes to both layers; null hides both reload buttons.
        setOnErrorReloadClickListener(listener);
        setOnEmptyReloadClickListener(listener);
    }

    public void setOnEmptyReloadClickListener(OnClickListener listener) {
        // Null button text leaves the current label unchanged.
        setOnEmptyReloadClickListener(null, listener);
    }

    public void setOnEmptyReloadClickListener(CharSequence buttonText, OnClickListener listener) {
        if (buttonText != null)
            empty.setButtonText(buttonText);
        empty.setOnReloadClickListener(listener);
    }

    public void setOnErrorReloadClickListener(OnClickListener listener) {
        error.setOnReloadClickListener(listener);
    }

    public void setOnErrorReloadClickListener(CharSequence buttonText, OnClickListener listener) {
        if (buttonText != null)
            error.setButtonText(buttonText);
        error.setOnReloadClickListener(listener);
    }

    /**
     * Each layer root is cast to LinearLayout, which holds for the empty and error layers by type
     * and requires the lce_progress layout's root to be a LinearLayout.
     */
    public void setLayersGravity(int gravity) {
        ((LinearLayout) getErrorView()).setGravity(gravity);
        ((LinearLayout) getEmptyView()).setGravity(gravity);
        ((LinearLayout) getLoadingView()).setGravity(gravity);
    }

    // endregion

    // region Overridden methods

    @Override
    protected View generateLoadingView(LayoutInflater inflater) {
        // With attachToRoot false the inflated root itself is returned, carrying layout params
        // from this layout, for the caller to add.
        return inflater.inflate(R.layout.lce_progress, this, false);
    }

    @Override
    protected View generateEmptyView(LayoutInflater inflater) {
        // The reference lets showEmpty and the empty-layer listener setters reach this layer.
        empty = new EmptyView(inflater);
        return empty;
    }

    @Override
    protected View generateErrorView(LayoutInflater inflater) {
        // Kept for showError and the error-layer listener setters.
        error = new ErrorView(inflater);
        return error;
    }

    @Override
    protected void syncLayerVisibility() {
        // While animations run, visibility is left alone.
        if (hasRunningAnimations())
            return;

        int childCount = getChildCount();
        int activeLayer = getVisibleLayer();

        // A child whose LayoutParams layer matches the visible layer is shown; the rest become
        // INVISIBLE, keeping their layout space. Every child must carry StateLayout.LayoutParams
        // or the cast throws.
        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);
            itemView.setVisibility(activeLayer == ((StateLayout.LayoutParams) itemView.getLayoutParams()).layer
                    ? VISIBLE : INVISIBLE);
        }
    }

    // endregion

    static final class EmptyView extends LinearLayout {
        @BindView(R.id.text_empty)
        TextView textEmpty;

        @BindView(R.id.btn_reload)
        Button btnReload;

        /**
         * Builds the empty layer in code as a vertical, centered LinearLayout padded by
         * lce_padding on all four sides, with lce_empty inflated into it.
         */
        public EmptyView(LayoutInflater inflater) {
            super(inflater.getContext());

            // Being clickable, the layer consumes touches on its own area instead of passing them
            // on.
            setClickable(true);
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            int pad = (int) inflater.getContext().getResources().getDimensionPixelSize(R.dimen.lce_padding);
            setPadding(pad, pad, pad, pad);

            inflater.inflate(R.layout.lce_empty, this, true);
            // Binding must follow the inflate, since textEmpty and btnReload exist only in the
            // inflated layout.
            ButterKnife.bind(this);
        }

        public void setEmptyMessage(CharSequence text) {
            textEmpty.setText(text);
        }

        public void setButtonText(CharSequence text) {
            btnReload.setText(text);
        }

        public void setOnReloadClickListener(OnClickListener listener) {
            btnReload.setOnClickListener(listener);
            // A null listener makes the button GONE, so the layer shows only its message.
            btnReload.setVisibility(listener == null ? GONE : VISIBLE);
        }
    }

    static final class ErrorView extends LinearLayout {
        @BindView(R.id.text_error)
        TextView textError;

        @BindView(R.id.btn_reload)
        Button btnReload;

        /**
         * Built the same way as EmptyView, but inflating lce_error.
         */
        public ErrorView(LayoutInflater inflater) {
            super(inflater.getContext());

            setClickable(true);
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            int pad = (int) inflater.getContext().getResources().getDimensionPixelSize(R.dimen.lce_padding);
            setPadding(pad, pad, pad, pad);

            inflater.inflate(R.layout.lce_error, this, true);
            // Must run after the inflate so textError and btnReload can be found.
            ButterKnife.bind(this);
        }

        public void setErrorMessage(CharSequence text) {
            textError.setText(text);
        }

        public void setButtonText(CharSequence text) {
            btnReload.setText(text);
        }

        public void setOnReloadClickListener(OnClickListener listener) {
            btnReload.setOnClickListener(listener);
            // Without a listener the button is removed from the layout rather than left inert.
            btnReload.setVisibility(listener == null ? GONE : VISIBLE);
        }
    }
}
