/*
 * Draws an amount and a currency side by side on one line, each with its own paint, size, color
 * and typeface. Subclasses supply parseAmount, which every incoming value string passes through,
 * and getRoubleSymbol, which is shown in place of the code RUB. The raw currency string is kept
 * separately and turned into display text by updateTypeface, which every setter touching the
 * currency or its typeface calls before requesting layout. onMeasure fills the two text bounds and
 * vertical offsets that onDraw reads, so drawing relies on a prior measure pass.
 */
package ru.weldavel.libviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Currency;

/**
 * View which shows two parts: a numeric value and a currency.
 */
public abstract class MonetaryTextView extends View {

    private TextPaint mPaintValue;    // Paint for draw value
    private TextPaint mPaintCurrency; // Paint for draw currency
    /**
     * Currency typeface is kept apart from its paint so updateTypeface can reapply it whenever the
     * currency text changes.
     */
    private Typeface mTypefaceCurrency;

    /**
     * Text bounds filled by onMeasure and read by onDraw; their top is negative because it lies
     * above the baseline.
     */
    private Rect mRectValue = new Rect();
    private Rect mRectCurrency = new Rect();
    /**
     * Vertical shifts that center the shorter text against the taller one, set in onMeasure.
     */
    private int mValueOffset;
    private int mCurrencyOffset;
    /**
     * -1 means unset; the constructor replaces it with a gap derived from the text sizes.
     */
    private int mChildSpace = -1;

    private String mTextValue = "";
    private String mTextCurrency = "";
    /**
     * Currency as supplied, a code or free text; mTextCurrency holds what is actually drawn.
     */
    private String mTextCurrencyRaw = "";

    public MonetaryTextView(Context context) {
        this(context, null);
    }

    public MonetaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int textColorValue = Color.BLACK;
        int textColorCurrency = Color.BLACK;

        // mPaintValue is not created yet, so this returns null and the value keeps the default
        // typeface unless a font attribute is given.
        Typeface valueTypeface = getValueTypeface();


        // Default text size for both value and currency
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        float valueSize = defaultSize;
        float currencySize = defaultSize;


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Monetary);
        try {
            // Try to read common text size attribute
            float textSize = a.getDimension(R.styleable.Monetary_monetary_textSize, -1);
            // A non-negative common size wins over the separate value and currency sizes.
            if (textSize >= 0) {
                valueSize = currencySize = textSize;
            } else {
                // Different text sizes for value and currency if common attribute not set
                valueSize = a.getDimension(R.styleable.Monetary_monetary_textSizeValue, defaultSize);
                currencySize = a.getDimension(R.styleable.Monetary_monetary_textSizeCurrency, defaultSize);
            }

            mTextValue = parseAmount(a.getString(R.styleable.Monetary_monetary_textValue));
            mTextCurrencyRaw = a.getString(R.styleable.Monetary_monetary_textCurrency);
            mChildSpace = a.getDimensionPixelOffset(R.styleable.Monetary_monetary_childSpacing, -1);

            textColorValue = a.getColor(R.styleable.Monetary_monetary_textColorValue, Color.BLACK);
            textColorCurrency = a.getColor(R.styleable.Monetary_monetary_textColorCurrency, Color.BLACK);

            String fontValue = a.getString(R.styleable.Monetary_monetary_typefaceValue);
            if (fontValue != null) {
                // The attribute holds a path inside the app assets.
                valueTypeface = Typeface.createFromAsset(context.getAssets(), fontValue);
            }

            String fontCurrency = a.getString(R.styleable.Monetary_monetary_typefaceCurrency);
            if (fontCurrency != null) {
                // Paints are not created yet; updateTypeface() below applies it
                mTypefaceCurrency = Typeface.createFromAsset(context.getAssets(), fontCurrency);
            }
        } finally {
            a.recycle();
        }
        mPaintValue = new TextPaint();
        mPaintValue.setAntiAlias(true);
        mPaintValue.setColor(textColorValue);
        mPaintValue.setTextSize(valueSize);
        mPaintValue.setTypeface(valueTypeface);

        mPaintCurrency = new TextPaint();
        mPaintCurrency.setAntiAlias(true);
        mPaintCurrency.setColor(textColorCurrency);
        mPaintCurrency.setTextSize(currencySize);
        // With no spacing attribute the gap is a third of the larger text size, e.g. sizes 42 and
        // 30 give round(14.0) = 14 px.
        if (mChildSpace == -1) {
            float maxTextSize = Math.max(mPaintValue.getTextSize(), mPaintCurrency.getTextSize());
            mChildSpace = Math.round(maxTextSize / 3f);
        }
        // Must run after mPaintCurrency exists, since it sets that paint's typeface and resolves
        // the raw currency into display text.
        updateTypeface();
    }

    public void setText(String value, String currency) {
        mTextValue = parseAmount(value);
        mTextCurrencyRaw = currency;
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setValueText(String value) {
        mTextValue = parseAmount(value);
        requestLayout();
        invalidate();
    }

    public void setCurrencyText(String currency) {
        mTextCurrencyRaw = currency;
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setChildSpacing(int childSpace) {
        // Setting the same spacing again skips relayout.
        if (mChildSpace != childSpace) {
            mChildSpace = childSpace;
            requestLayout();
            invalidate();
        }
    }

    public void setTypeface(Typeface tf) {
        mPaintValue.setTypeface(tf);
        mTypefaceCurrency = tf;
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setValueTypeface(Typeface tf) {
        mPaintValue.setTypeface(tf);
        requestLayout();
        invalidate();
    }

    public void setCurrencyTypeface(Typeface tf) {
        mTypefaceCurrency = tf;
        updateTypeface();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        mPaintValue.setColor(color);
        mPaintCurrency.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setValueTextColor(int color) {
        mPaintValue.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setCurrencyTextColor(int color) {
        mPaintCurrency.setColor(color);
        requestLayout();
        invalidate();
    }

    public void setTextSize(int textSize) {
        // Size changes alter the text bounds, so a new measure pass is needed.
        mPaintValue.setTextSize(textSize);
        mPaintCurrency.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setValueTextSize(int textSize) {
        mPaintValue.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setCurrencyTextSize(int textSize) {
        mPaintCurrency.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public Typeface getValueTypeface() {
        // The null check covers the call from the constructor, made before the paints exist.
        return mPaintValue != null ? mPaintValue.getTypeface() : null;
    }

    public Typeface getTypefaceCurrency() {
        return mTypefaceCurrency;
    }

    public CharSequence getValueText() {
        return mTextValue;
    }

    public CharSequence getCurrencyText() {
        return mTextCurrency;
    }

    public float getValueTextSize() {
        return mPaintValue.getTextSize();
    }

    public float getCurrencyTextSize() {
        return mPaintCurrency.getTextSize();
    }

    public int getValueColor() {
        return mPaintValue.getColor();
    }

    public int getCurrencyColor() {
        return mPaintCurrency.getColor();
    }

    public int getChildSpacing() {
        return mChildSpace;
    }

    /**
     * Called for every value, from attributes or setters; the result is stored and drawn as is,
     * and a null result is turned into an empty string in onMeasure.
     */
    protected abstract String parseAmount(String value);

    /**
     * Text drawn instead of the currency when the raw code is RUB in any letter case.
     */
    protected abstract String getRoubleSymbol();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spacing is counted even when both texts are empty.
        int desiredWidth = getPaddingLeft() + getPaddingRight() + mChildSpace;
        int desiredHeight = getPaddingTop() + getPaddingBottom();

        if (mTextValue == null) {
            mTextValue = "";
        }
        if (mTextCurrency == null) {
            mTextCurrency = "";
        }

        mPaintValue.getTextBounds(mTextValue, 0, mTextValue.length(), mRectValue);
        mPaintCurrency.getTextBounds(mTextCurrency, 0, mTextCurrency.length(), mRectCurrency);
        // With both texts empty, the bounds of "A" reserve one line of height while the width
        // stays padding plus spacing.
        if (mRectValue.height() == 0 && mRectCurrency.height() == 0) {
            mPaintValue.getTextBounds("A", 0, 1, mRectValue);
            mPaintCurrency.getTextBounds("A", 0, 1, mRectCurrency);
        } else {
            desiredWidth += mRectValue.left + mRectValue.width() + mRectCurrency.left + mRectCurrency.width();
        }
        desiredHeight += Math.max(mRectValue.height(), mRectCurrency.height());

        desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
        desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());

        // Example: value height 40 and currency height 20 give h = 40, a value offset of 0 and a
        // currency offset of 10, which centers the currency against the value.
        int h = Math.max(mRectValue.height(), mRectCurrency.height());

        mValueOffset = (h - mRectValue.height()) / 2;
        mCurrencyOffset = (h - mRectCurrency.height()) / 2;

        setMeasuredDimension(
                resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec)
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn unless both parts are non-empty.
        if (!TextUtils.isEmpty(mTextValue) && !TextUtils.isEmpty(mTextCurrency)) {
            if (mRectValue.width() > 0) {
                // The baseline sits |top| below the padding plus offset, so the glyph tops start
                // at that line rather than above it.
                canvas.drawText(mTextValue, getPaddingLeft(), getPaddingTop() + Math.abs(mRectValue.top) + mValueOffset, mPaintValue);
            }
            if (mRectCurrency.width() > 0) {
                // The currency starts after the value's bounds width plus the spacing.
                canvas.drawText(mTextCurrency, getPaddingLeft() + mRectValue.width() + mChildSpace, getPaddingTop() + Math.abs(mRectCurrency.top) + mCurrencyOffset, mPaintCurrency);
            }
        }
    }

    private void updateTypeface() {
        // RUB is matched ignoring case and shown with the subclass symbol.
        if ("RUB".equalsIgnoreCase(mTextCurrencyRaw)) {
            mPaintCurrency.setTypeface(getTypefaceCurrency());
            mTextCurrency = getRoubleSymbol();
        } else {
            mPaintCurrency.setTypeface(mTypefaceCurrency);
            try {
                // getSymbol uses the default locale; an unknown code throws
                // IllegalArgumentException and null throws NullPointerException, both caught
                // below.
                mTextCurrency = Currency.getInstance(mTextCurrencyRaw).getSymbol();
            } catch (Exception e) {
                // Falls back to the raw text, or to an empty string for null.
                mTextCurrency = mTextCurrencyRaw == null ? "" : mTextCurrencyRaw;
            }
        }
    }
}
