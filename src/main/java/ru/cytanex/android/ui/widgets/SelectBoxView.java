/*
 * Inflates a layout holding an image and a text label into this LinearLayout. It sets both up from
 * XML attributes: the image's size and background, the label's text, color and size, and the
 * image's initial selected state. attributes() reads these into fields first, and init() then
 * applies them to the inflated views, so the two calls must stay in that order in each
 * constructor. The selected state lives on the ImageView itself.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.cytanex.android.R;

public class SelectBoxView extends LinearLayout {

    /**
     * An instance field rather than static because it needs getResources(), which works once the
     * superclass constructor has run.
     */
    private final int DEF_TEXT_COLOR = getResources().getColor(android.R.color.black);
    /**
     * Defaults are raw pixels: getDimension returns pixels and init() sets the text size with
     * COMPLEX_UNIT_PX, so 12f means 12 px, not 12 sp.
     */
    private static final float DEF_IMAGE_SIZE = 25f;
    private static final float DEF_TEXT_SIZE = 12f;
    private static final boolean DEF_IMAGE_SELECTED = false;


    private ImageView mImageView;
    private TextView mTextView;
    private Drawable background;
    private float height;
    private float width;
    private String text;
    private int textColor;
    private float textSize;
    private boolean selected;

    public SelectBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributes(context, attrs);
        init();
    }

    public SelectBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes(context, attrs);
        init();
    }

    private void attributes(Context context, AttributeSet attrs){
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SelectBoxView);
        try {
            selected = arr.getBoolean(3, DEF_IMAGE_SELECTED);
            if (arr.hasValue(0)) background = arr.getDrawable(0);
            width = arr.getDimension(2, DEF_IMAGE_SIZE);
            height = arr.getDimension(1, DEF_IMAGE_SIZE);
            if (arr.hasValue(4)){
                text = arr.getString(4);
            }
            textColor = arr.getColor(5, DEF_TEXT_COLOR);
            textSize = arr.getDimension(6, DEF_TEXT_SIZE);


        }finally {
            // Recycled in finally so the TypedArray is released for reuse even if a lookup throws.
            arr.recycle();
        }

    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.backgrounded_checbox, this, true);
        mTextView = view.findViewById(R.id.back_check_text);
        mImageView = view.findViewById(R.id.back_check_image);
        if (text != null)mTextView.setText(text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setTextColor(textColor);
        // Keeps the image's layout params from the inflated layout and overwrites only width and
        // height, truncating the float dimensions to whole pixels.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        mImageView.setLayoutParams(params);
        if (background != null)mImageView.setBackgroundDrawable(background);
        setImageSelected(selected);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public boolean isImageSelected(){
        return mImageView.isSelected();
    }

    public void setImageSelected(boolean sel){
        mImageView.setSelected(sel);
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }
}
