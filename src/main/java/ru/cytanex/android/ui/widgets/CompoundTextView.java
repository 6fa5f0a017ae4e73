/*
 * Builds a clickable frame that stacks a background view under a centered text view and, on every
 * click, plays a burst on the background view before calling the caller's click listener. The
 * constructor reads the text, its color, both background resources and an inset from styled
 * attributes, then adds the two children. The background view's alpha starts at zero, so it stays
 * invisible between clicks.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.cytanex.android.R;

public class CompoundTextView extends FrameLayout {

    private TFTextView mTextView;
    private View mBgView;
    /**
     * Margin in pixels applied on all four sides of the text view, so the background view, which
     * fills the frame, extends past the text by this amount.
     */
    private int mTextViewInset = 0;
    private long mAnimDuration = 800;
    private float mScaleFactor = 1.4f;

    private Interpolator mAnimInterpolator = new DecelerateInterpolator(2.0f);

    /**
     * Holds the last click animation so that a new click can cancel it before starting the next
     * one.
     */
    private AnimatorSet mAnimBgView;

    public CompoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBgView = new View(context);
        mBgView.setAlpha(0);
        mTextView = new TFTextView(context);
        mTextView.setGravity(Gravity.CENTER);

        this.setClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundTextView);
        try {
            int mBgDrawableResId = a.getResourceId(4, -1);
            if (mBgDrawableResId != -1) {
                mBgView.setBackgroundResource(mBgDrawableResId);
            }

            int mDrawableResId = a.getResourceId(2, -1);
            if (mDrawableResId != -1)
                mTextView.setBackgroundResource(mDrawableResId);

            mTextViewInset = a.getDimensionPixelSize(3, 0);

            // FrameLayout's default params are match-parent in both directions, so with an inset
            // of 8 px a frame 100 px wide leaves the text view 84 px wide.
            LayoutParams lp = generateDefaultLayoutParams();
            lp.setMargins(mTextViewInset, mTextViewInset, mTextViewInset, mTextViewInset);
            mTextView.setLayoutParams(lp);

            mTextView.setText(a.getString(0));
            mTextView.setTextColor(a.getColor(1, Color.BLACK));

        } finally {
            a.recycle();
        }

        // Added first, so it is drawn beneath the text view.
        addView(mBgView);
        addView(mTextView);
    }

    public CompoundTextView(Context context) {
        this(context, null, 0);
    }

    public CompoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public View getBackgroundView() {
        return mBgView;
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // Wraps the listener so the animation starts before the caller's code runs.
        super.setOnClickListener(view -> {
            runClickAnimation();
            onClickListener.onClick(view);
        });
    }

    private void runClickAnimation() {
        if (mAnimBgView != null && mAnimBgView.isRunning()) {
            mAnimBgView.cancel();
        }

        ObjectAnimator baFadeOut = ObjectAnimator.ofFloat(mBgView, "alpha", 1f, 0f);
        baFadeOut.setDuration(mAnimDuration);

        // Scale and fade share the same duration and interpolator. With a decelerate factor of 2,
        // progress is 1-(1-t)^4, so at 400 ms of 800 the view is at scale 1.3125 and alpha 0.0625.
        ObjectAnimator baScaleX1 = ObjectAnimator.ofFloat(mBgView, "scaleX", 0f, mScaleFactor);
        baScaleX1.setDuration(mAnimDuration);
        ObjectAnimator baScaleY1 = ObjectAnimator.ofFloat(mBgView, "scaleY", 0f, mScaleFactor);
        baScaleY1.setDuration(mAnimDuration);

        mAnimBgView = new AnimatorSet();
        mAnimBgView.playTogether(baFadeOut, baScaleX1, baScaleY1);
        mAnimBgView.setInterpolator(mAnimInterpolator);
        mAnimBgView.start();
    }

}
