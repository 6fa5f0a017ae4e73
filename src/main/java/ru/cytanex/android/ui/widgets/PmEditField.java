/*
 * A labelled single-line input widget: the constructor inflates a shell with title, hint, error,
 * sub-text, custom-button row and loading indicator, binds them, then has inflateLayout add the
 * inner editor and icon into layoutHolder before applying XML attributes. Each text change then
 * goes through MyWatcher, which refreshes the "current/max" counter, fades the title in or out
 * depending on emptiness, optionally clears the error, and notifies listeners. visibilityFlags is
 * a bit mask (1 error, 2 hint, 4 sub text) that setMaxLength, setVisibilityFlags and updateSubText
 * all consult. The watcher and title animators are created only after attribute parsing, so values
 * set from XML reach neither the listeners nor the animation.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.LoremIpsum;
import ru.cytanex.android.utils.ResourceUtils;

/**
 * The widget's value is the current text of editValue, exposed through PmWidget<String>.
 */
public class PmEditField extends RelativeLayout implements PmWidget<String> {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            INPUT_TYPE_TEXT,
            INPUT_TYPE_PASSWORD,
            INPUT_TYPE_NUMBER})
    private @interface EditInputType {

    }

    /**
     * Side length in dp of the square params built by addCustomButton(View, int); converted to
     * pixels per call.
     */
    public static final int CUSTOM_BUTTON_SIZE_DIP = 20;

    /**
     * These values are what the inputType attribute supplies; setInputType maps each to an Android
     * InputType class.
     */
    public static final int INPUT_TYPE_TEXT = 0;

    public static final int INPUT_TYPE_PASSWORD = 1;

    public static final int INPUT_TYPE_NUMBER = 2;

    /**
     * Counter text as current length over limit, e.g. 3 characters with maxLength 10 gives "3/10".
     */
    protected static final String FORMAT_COUNTER = "%d/%d";

    @BindView(R.id.layout_holder)
    ViewGroup layoutHolder;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.text_hint)
    TextView textHint;

    @BindView(R.id.text_error)
    TextView textError;

    @BindView(R.id.text_sub)
    TextView textSub;

    @BindView(R.id.custom_buttons)
    ViewGroup customButtons;

    @BindView(R.id.loading_indicator)
    View loading;

    /**
     * Looked up by id after inflateLayout runs, since it lives in the inner layout that a subclass
     * can replace.
     */
    protected EditText editValue;

    protected ImageView imageIcon;

    /**
     * -1 means no length limit, no counter and no input filter.
     */
    protected int maxLength = -1;

    /**
     * Bit 1 shows the error text, bit 2 the hint, bit 4 the sub text, which also carries the
     * length counter.
     */
    protected int visibilityFlags;

    /**
     * Called in insertion order; addValueChangedListener keeps out entries equal to one already
     * present.
     */
    protected final List<ValueChangeListener<String>> valueChangeListeners = new ArrayList<>();

    protected final MyWatcher textWatcher;

    /**
     * When true, any edit removes the current error.
     */
    protected boolean clearErrorOnEdit = true;

    /**
     * Both animators drive the title's alpha; their start value is reset to the current alpha
     * before each start so a reversed fade continues from where the other stopped.
     */
    protected final ObjectAnimator titleAnimFadeOut;

    protected final ObjectAnimator titleAnimFadeIn;

    /**
     * Mirrors the indicator's visibility so isLoading need not query the view.
     */
    private boolean loadingState;

    public PmEditField(Context context) {
        this(context, null);
    }

    public PmEditField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PmEditField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this layout makes the shell's views findable, so ButterKnife.bind must come
        // after it and before inflateLayout, which needs layoutHolder.
        layoutInflater.inflate(R.layout.widget_edit_field, this, true);
        ButterKnife.bind(this);
        inflateLayout(layoutInflater, layoutHolder);
        imageIcon = findViewById(R.id.image_icon);
        editValue = findViewById(R.id.edit_value);
        // Only attributes actually present are visited by the loop, so absent ones keep the field
        // defaults.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PmEditField);
        try {
            final int indexCount = attributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                final int attr = attributes.getIndex(i);
                switch (attr) {
                    case R.styleable.PmEditField_internalBackground:
                        editValue.setBackground(attributes.getDrawable(attr));
                        break;
                    case R.styleable.PmEditField_clearErrorOnEdit:
                        setClearErrorOnEdit(attributes.getBoolean(attr, true));
                        break;
                    case R.styleable.PmEditField_editHint:
                        editValue.setHint(attributes.getString(attr));
                        break;
                    case R.styleable.PmEditField_hint:
                        setHint(attributes.getString(attr));
                        break;
                    case R.styleable.PmEditField_icon:
                        setIcon(attributes.getDrawable(attr));
                        break;
                    case R.styleable.PmEditField_hasIcon:
                        setIconEnabled(attributes.getBoolean(attr, true));
                        break;
                    case R.styleable.PmEditField_inputType:
                        setInputType(attributes.getInt(attr, INPUT_TYPE_TEXT));
                        break;
                    case R.styleable.PmEditField_maxLength:
                        setMaxLength(attributes.getInt(attr, -1));
                        break;
                    case R.styleable.PmEditField_value:
                        setCurrentValue(attributes.getString(attr));
                        break;
                    case R.styleable.PmEditField_textColor:
                        // Color.parseColor throws IllegalArgumentException if the string is not a
                        // color such as "#FF0000"; the same holds for titleColor below.
                        setTextColor(attributes.getString(attr));
                        break;
                    case R.styleable.PmEditField_editTextColor:
                        editValue.setTextColor(attributes.getColorStateList(attr));
                        break;
                    case R.styleable.PmEditField_title:
                        setTitle(attributes.getString(attr));
                        break;
                    case R.styleable.PmEditField_titleColor:
                        textTitle.setTextColor(Color.parseColor(attributes.getString(attr)));
                        break;
                    case R.styleable.PmEditField_visibilityFlags:
                        // error, hint and sub text visible by default
                        setVisibilityFlags(attributes.getInt(attr, 7));
                        break;
                }
            }
        } finally {
            // In finally so the TypedArray is released even when an attribute setter throws.
            attributes.recycle();
        }
        // Runs after the loop so a title set from XML can serve as the placeholder when no
        // editHint was given.
        if (editValue.getHint() == null) {
            editValue.setHint(textTitle.getText());
        }
        // Keeps the icon's selected state in step with focus.
        editValue.setOnFocusChangeListener((v, hasFocus) -> updateIcon(hasFocus));
        textWatcher = new MyWatcher();
        editValue.addTextChangedListener(textWatcher);

        // Tapping the icon focuses the editor, which through the focus listener also selects the
        // icon.
        imageIcon.setOnClickListener(v -> editValue.requestFocus());
        titleAnimFadeOut = ObjectAnimator.ofFloat(textTitle, "alpha", 1F, 0F);
        titleAnimFadeIn = ObjectAnimator.ofFloat(textTitle, "alpha", 0F, 1F);

        // The watcher was not attached while XML values were applied, so counter and icon state
        // are computed once here.
        updateState();
    }

    @SuppressWarnings({"unused"})
    private boolean fillTestValue(View v) {
        int type = editValue.getInputType();
        if (type == InputType.TYPE_CLASS_PHONE) {
            setCurrentValue(String.valueOf((Math.abs(new Random().nextLong()) % 1000000000L + 79000000000L)));
        } else if ((type & InputType.TYPE_CLASS_NUMBER) > 0) {
            if (maxLength == 6) {
                setCurrentValue("123456");
            } else if ((type & InputType.TYPE_NUMBER_FLAG_DECIMAL) > 0) {
                setCurrentValue(String.valueOf(new Random().nextDouble() * 1000.0));
            } else {
                setCurrentValue(String.valueOf(new Random().nextInt(Integer.MAX_VALUE)));
            }
        } else if ((type & InputType.TYPE_TEXT_VARIATION_PASSWORD) > 0) {
            setCurrentValue("123456");
        } else {
            setCurrentValue(new LoremIpsum().setWordCount(1, 5).toString());
        }
        return true;
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.partial_edit_field, parent, true);
    }

    @Override
    public void setCurrentValue(String currentValue) {
        // The title alpha is set at once, without animation; the watcher's updateTextTitleState
        // then finds alpha already at its target and starts nothing, e.g. an empty value leaves
        // alpha 0 and no fade-out begins.
        textTitle.setAlpha(TextUtils.isEmpty(currentValue) ? 0 : 1F);
        // Supplying a value always hides the loading indicator.
        setLoading(false);
        editValue.setText(currentValue);
    }

    public EditText getEditValue() {
        return editValue;
    }

    @Override
    public String getCurrentValue() {
        return editValue.getText().toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        textTitle.setText(title);
    }

    /**
     * The argument is a color string for Color.parseColor, despite its name.
     */
    public void setTextColor(String title) {
        editValue.setTextColor(Color.parseColor(title));
    }

    public void setTitle(@StringRes int titleResId) {
        setTitle(getContext().getString(titleResId));
    }

    @Override
    public void setHint(CharSequence hint) {
        textHint.setText(hint);
    }

    public void setHint(@StringRes int hintResId) {
        setHint(getContext().getString(hintResId));
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        // A non-null error marks the sub text and editor as selected, shows the error and hides
        // the hint; null reverses all of that and shows the hint regardless of bit 2 of
        // visibilityFlags.
        if (error != null) {
            textSub.setSelected(true);
            editValue.setSelected(true);
            textError.setText(error);
            textError.setVisibility(VISIBLE);
            textHint.setVisibility(GONE);
        } else {
            textSub.setSelected(false);
            editValue.setSelected(false);
            textError.setText("");
            textError.setVisibility(GONE);
            textHint.setVisibility(VISIBLE);
        }
    }

    public void setError(@StringRes int errorResId) {
        // Resource id 0 is treated as "no error".
        if (errorResId == 0) {
            setError(null);
        } else {
            setError(getContext().getString(errorResId));
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        imageIcon.setImageDrawable(icon);
    }

    public void setIcon(@DrawableRes int iconResId) {
        setIcon(ContextCompat.getDrawable(getContext(), iconResId));
    }

    @Override
    public void setSubText(CharSequence text) {
        textSub.setVisibility(VISIBLE);
        textSub.setText(text);
    }

    public void setSubText(@StringRes int textResId) {
        setSubText(getContext().getString(textResId));
    }

    @Override
    public void addValueChangedListener(ValueChangeListener<String> valueChangedListener) {
        // indexOf compares with equals, so adding an equal listener a second time keeps a single
        // entry.
        final int index = valueChangeListeners.indexOf(valueChangedListener);
        if (index == -1) {
            valueChangeListeners.add(valueChangedListener);
        }
    }

    @Override
    public void removeValueChangedListener(ValueChangeListener<String> valueChangedListener) {
        valueChangeListeners.remove(valueChangedListener);
    }

    public void setMaxLength(int maxLength) {
        // No work when the limit is unchanged, so setting -1 on a fresh field does nothing.
        if (maxLength != this.maxLength) {
            this.maxLength = maxLength;
            if (maxLength == -1) {
                // setFilters replaces the whole filter array, so this also drops any other filters
                // set on editValue.
                editValue.setFilters(new InputFilter[]{});
                if ((visibilityFlags & 4) > 0) {
                    textSub.setVisibility(GONE);
                }
            } else {
                editValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
                // The sub text is shown for the counter only when bit 4 of visibilityFlags allows
                // it.
                if ((textSub.getVisibility() != VISIBLE) && ((visibilityFlags & 4) > 0)) {
                    textSub.setVisibility(VISIBLE);
                }
            }
            // Refreshes the counter for the current text; with -1 updateSubText returns at once
            // and the hidden sub text keeps its old value.
            updateSubText(editValue.getText().length());
        }
    }

    @Override
    public void setVisibilityFlags(int visibilityFlags) {
        this.visibilityFlags = visibilityFlags;
        // Each view follows its own bit, e.g. 5 (1|4) shows error and sub text and hides the hint;
        // the error view shows even with empty text.
        textHint.setVisibility(((visibilityFlags & 2) > 0) ? VISIBLE : GONE);
        textError.setVisibility(((visibilityFlags & 1) > 0) ? VISIBLE : GONE);
        textSub.setVisibility(((visibilityFlags & 4) > 0) ? VISIBLE : GONE);
    }

    public void setInputType(@EditInputType int type) {
        switch (type) {
            case INPUT_TYPE_TEXT:
                editValue.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case INPUT_TYPE_PASSWORD:
                editValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case INPUT_TYPE_NUMBER:
                editValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // Any value outside the three constants falls back to plain text input.
            default:
                editValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setClearErrorOnEdit(boolean clearErrorOnEdit) {
        this.clearErrorOnEdit = clearErrorOnEdit;
    }

    public EditText getEditText() {
        return editValue;
    }

    public TextView getTextHint() {
        return textHint;
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public TextView getTextError() {
        return textError;
    }

    public TextView getTextSub() {
        return textSub;
    }

    public void addCustomButton(View customButton) {
        // Index -1 makes addView append the button after the existing ones.
        addCustomButton(customButton, -1);
    }

    public void addCustomButton(View customButton, int index) {
        // Default params make the button a centered square of CUSTOM_BUTTON_SIZE_DIP dp, converted
        // to pixels for this context.
        final int size = ResourceUtils.dpToPx(CUSTOM_BUTTON_SIZE_DIP, getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        addCustomButton(customButton, index, params);
    }

    public void addCustomButton(View customButton, LinearLayout.LayoutParams params) {
        addCustomButton(customButton, -1, params);
    }

    public void addCustomButton(View customButton, int index, LinearLayout.LayoutParams params) {
        customButtons.addView(customButton, index, params);
    }

    public void removeCustomButton(View customButton) {
        customButtons.removeView(customButton);
    }

    public void removeCustomButton(int index) {
        customButtons.removeViewAt(index);
    }

    public int getCustomButtonCount() {
        return customButtons.getChildCount();
    }

    public void setIconEnabled(boolean iconEnabled) {
        // Acts only when the visibility would actually change, so repeated calls leave layout
        // params alone.
        if (((imageIcon.getVisibility() == VISIBLE) != iconEnabled)) {
            final Resources resources = getContext().getResources();
            final int largeMarginLeft = resources.getDimensionPixelSize(R.dimen.edit_field_icon_margin);
            imageIcon.setVisibility(iconEnabled ? VISIBLE : GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textTitle.getLayoutParams();
            // The title, error and hint get the icon margin as left margin while the icon is
            // visible and 0 when it is gone; the sub text is not adjusted.
            params.leftMargin = iconEnabled ? largeMarginLeft : 0;
            textTitle.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) textError.getLayoutParams();
            params.leftMargin = iconEnabled ? largeMarginLeft : 0;
            textError.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) textHint.getLayoutParams();
            params.leftMargin = iconEnabled ? largeMarginLeft : 0;
            textHint.setLayoutParams(params);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling this layout does not disable its children, so the editor is disabled
        // explicitly.
        editValue.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setLoading(boolean loading) {
        loadingState = loading;
        this.loading.setVisibility(loading ? VISIBLE : GONE);
    }

    public boolean isLoading() {
        return loadingState;
    }

    protected void updateSubText(int currentLength) {
        // Without a limit there is no counter to show.
        if (maxLength == -1) {
            return;
        }
        // The counter text is written only when bit 4 of visibilityFlags is set.
        if ((visibilityFlags & 4) > 0) {
            textSub.setText(String.format(Locale.ROOT, FORMAT_COUNTER, currentLength, maxLength));
        }
    }

    protected void updateIcon(boolean hasFocus) {
        imageIcon.setSelected(hasFocus);
    }

    protected void updateState() {
        updateSubText(editValue.getText().length());
        updateIcon(editValue.hasFocus());
    }

    protected void notifyValueChanged(String value) {
        // Listeners run in the order they were added, each receiving the same string.
        for (int i = 0; i < valueChangeListeners.size(); i++) {
            valueChangeListeners.get(i).onValueChanged(value);
        }
    }

    protected void updateTextTitleState(int currentLength) {
        // Fades start from the current alpha so interrupting one fade with the other has no jump;
        // e.g. clearing the text at alpha 0.6 mid fade-in cancels it and fades out from 0.6 to 0.
        final float alpha = textTitle.getAlpha();
        if (currentLength == 0) {
            if (titleAnimFadeIn.isRunning()) {
                titleAnimFadeIn.cancel();
            }
            // No fade-out if one is already running or the title is already fully transparent.
            if (!titleAnimFadeOut.isRunning() && alpha > 0) {
                titleAnimFadeOut.setFloatValues(alpha, 0F);
                titleAnimFadeOut.start();
            }
        } else {
            if (titleAnimFadeOut.isRunning()) {
                titleAnimFadeOut.cancel();
            }
            // Likewise, no fade-in if one is running or the title is already fully opaque.
            if (!titleAnimFadeIn.isRunning() && alpha < 1F) {
                titleAnimFadeIn.setFloatValues(alpha, 1F);
                titleAnimFadeIn.start();
            }
        }
    }

    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    private class MyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final int length = s.length();
            updateSubText(length);
            updateTextTitleState(length);
            if (clearErrorOnEdit) {
                setError(null);
            }
            notifyValueChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
