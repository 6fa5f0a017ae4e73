package ru.weldavel.libviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Indicator is a widget with predefined number of images to indicate some numeric
 * value in the form as images positions suits such as rating bar or number scale.<b>
 * <p></p>
 * Example XML usage:
 * <pre>
 *     &lt;ru.weldavel.libviews.Indicator
 *         android:id="@+id/indicator"
 *         app:indicator_progress="0"
 *         app:indicator_max="5"
 *         app:indicator_ratingBarMode="true"
 *         app:indicator_drawable="@drawable/indicator"
 *         app:indicator_childSpacing="8dp"
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"/>
 * </pre>
 * or in code:
 * <pre>
 *     Indicator indicator = findViewById(R.id.indicator);
 *     indicator.setMax(10);
 *     indicator.setProgress(5);
 * </pre>
 *
 * Any of this fields may be omitted in view setup.
 */
public class Indicator extends LinearLayout {
	/**
	 * Defaults apply when the XML attribute is omitted or the view is built in code.
	 */
	private int mMax            = 5;
	private int mProgress       = 0;
	private int mIndicatorRes   = 0;
	private int mChildSpacing   = 0;
	private boolean mRatingBarMode = false;

	/**
	 * Constructor for Indicator with attributes description
	 *
	 * @param context - context
	 * @param attrs - set of attributes
	 */
	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// XML values are taken as given; only the setters check ranges.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
		try {
			mMax            = t.getInteger(R.styleable.Indicator_indicator_max, 5);
			mProgress       = t.getInteger(R.styleable.Indicator_indicator_progress, 0);
			mRatingBarMode  = t.getBoolean(R.styleable.Indicator_indicator_ratingBarMode, false);
			mChildSpacing   = t.getDimensionPixelSize(R.styleable.Indicator_indicator_childSpacing, 0);
			mIndicatorRes   = t.getResourceId(R.styleable.Indicator_indicator_drawable, 0);
		} finally {
			// Recycled in finally so the TypedArray is returned even if reading an attribute
			// throws.
			t.recycle();
		}
		populate();
	}

	public Indicator(Context context) {
		this(context, null);
	}

	public void setIndicatorRes(int res) {
		mIndicatorRes = res;
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView)getChildAt(i)).setImageResource(mIndicatorRes);
		}
	}

	/**
	 * Set spacing between indicator items
	 *
	 * @param pixels non-negative integer
	 */
	public void setChildSpacing(int pixels) {
		if (pixels < 0) throw new IllegalArgumentException("spacing must be >= 0");
		mChildSpacing = pixels;
		// Margins are fixed when children are created, so every child is rebuilt.
		populate();
	}

	/**
	 * Set current progress to indicator
	 *
	 * @param value a value to set to
	 */
	public void setProgress(int value) {
		// Rating mode accepts 0..max, where max selects every item; index mode accepts 0..max-1.
		// With max 5: rating 0..5, index 0..4.
		if (value > mMax
				|| value < 0
				|| (value == mMax && !mRatingBarMode)) {
			throw new IllegalArgumentException("wrong progress value = " + value);
		}
		mProgress = value;
		update();
	}

	/**
	 * Set max progress of the indicator.
	 *
	 * @param value - integer and positive value
	 */
	public void setMax(int value) {
		if (value <= 0) throw new IllegalArgumentException("max must be > 0");
		mMax = value;
		// Rebuilds the children; mProgress is kept as it was.
		populate();
	}

	public void setRatingBarMode(boolean enabled) {
		mRatingBarMode = enabled;
		update();
	}

	public boolean isRatingBarMode() { return mRatingBarMode; }

	public int getProgress() { return mProgress; }

	public int getMax() { return mMax; }

	public int getChildSpacing() { return mChildSpacing; }

	private void update() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (mRatingBarMode) {
				// Rating mode selects the first mProgress items: progress 3 selects children 0, 1
				// and 2.
				child.setSelected(i < mProgress);
			} else {
				// Index mode selects the single child at position mProgress.
				child.setSelected(i == mProgress);
			}
		}
	}

	private void populate() {
		removeAllViews();
		for (int i = 0; i < mMax; i++) {
			ImageView child = new ImageView(getContext());
			if (mIndicatorRes != 0) {
				child.setImageResource(mIndicatorRes);
			}
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The last child gets no trailing margin, so spacing only falls between items: max 3
			// and spacing 8 give margins 8, 8, 0.
			int childSpacing = i == mMax - 1 ? 0 : mChildSpacing;
			// Orientation is read only while populating.
			if (getOrientation()  == LinearLayout.HORIZONTAL) {
				params.rightMargin = childSpacing;
			} else {
				params.bottomMargin = childSpacing;
			}
			// Calls the superclass directly to get past the addView override below.
			super.addView(child, -1, params);
		}
		update();
	}

	/**
	 * Other ViewGroup addView overloads route here, so children can only come from populate(),
	 * which keeps the ImageView cast in setIndicatorRes valid.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException("Attempt to call addView manually");
	}
}
