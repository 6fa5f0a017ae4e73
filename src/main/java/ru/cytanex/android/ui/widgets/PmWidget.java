/*
 * Defines the contract for form widgets that hold a typed value. It covers hint, sub text, title,
 * icon and error setters, an enabled state, a current value, and listeners that are told when the
 * value changes. One bitmask of the flags below controls whether the error, hint and sub text
 * lines are visible. RegexValidator is a listener for String-valued widgets that checks each new
 * value against a pattern.
 */
package ru.cytanex.android.ui.widgets;

import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface PmWidget<T> {

    /**
     * Flags combine with bitwise OR: FLAG_ERROR_VISIBLE | FLAG_SUB_VISIBLE is 1 | 4 = 5, which
     * leaves the hint off.
     */
    @IntDef(flag = true, value = {FLAG_ERROR_VISIBLE, FLAG_HINT_VISIBLE, FLAG_SUB_VISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface VisibilityFlags {}

    int FLAG_ERROR_VISIBLE = 1;
    int FLAG_HINT_VISIBLE = 1 << 1;
    int FLAG_SUB_VISIBLE = 1 << 2;

    int DEFAULT_VISIBILITY_FLAGS = FLAG_ERROR_VISIBLE | FLAG_HINT_VISIBLE | FLAG_SUB_VISIBLE;

    void setVisibilityFlags(@VisibilityFlags int flags);

    void setHint(CharSequence hint);

    void setSubText(CharSequence subText);

    void setTitle(CharSequence title);

    void setIcon(Drawable drawable);

    void setError(CharSequence error);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setCurrentValue(T value);

    T getCurrentValue();

    void addValueChangedListener(ValueChangeListener<T> listener);

    void removeValueChangedListener(ValueChangeListener<T> listener);

    interface ValueChangeListener<T> {
        void onValueChanged(T newValue);
    }

    abstract class RegexValidator implements ValueChangeListener<String> {

        private final Pattern pattern;

        public RegexValidator(String pattern) {
            this(Pattern.compile(pattern));
        }

        public RegexValidator(Pattern pattern) {
            this.pattern = pattern;
        }

        @Override
        public void onValueChanged(String entity) {
            // A null value is treated as empty text, so the pattern alone decides whether empty
            // input is valid.
            if (entity == null) {
                entity = "";
            }

            final Matcher matcher = pattern.matcher(entity);
            // matches() succeeds only if the whole string fits the pattern, not just a part of it;
            // the matcher is passed on so onValidate can read its groups.
            final boolean isValid = matcher.matches();

            onValidate(matcher, isValid);
        }

        protected abstract void onValidate(Matcher matcher, boolean isValid);
    }

}
