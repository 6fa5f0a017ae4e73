/*
 * Rate input field built on TEditText that shows a number followed by an optional currency. While
 * focused, it shows only the bare number for editing. On blur it writes the number back floored to
 * four decimals with the currency appended. getValue strips the currency again, clamps the number
 * to a range and floors it, and getAmount parses that result as a double.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class  TRate extends TEditText
{
    public static final String TYPE = "rate_edit";
    private static final int SCALE = 4;
    /**
     * Floor rounding drops extra digits toward negative infinity, so 1.23459 becomes 1.2345.
     */
    private static final int ROUNDING_MODE = BigDecimal.ROUND_FLOOR;
    private static final BigDecimal VALUE_DEFAULT_LOWER_BOUND = BigDecimal.ZERO;
    /**
     * Unscaled value 1 with scale -9, which is 1E+9, so rates above one billion are clamped to it.
     */
    private static final BigDecimal VALUE_DEFAULT_UPPER_BOUND = BigDecimal.valueOf(1L, -9);
    /**
     * Group 1 captures the leading run of digits, dots and spaces. Any letters after it are the
     * currency code and are dropped.
     */
    private static final Pattern PATTERN_VALUE = Pattern.compile("([\\d. ]+)[A-Z]?\\w*");

    private String currency = null;
    private BigDecimal lowerBound = VALUE_DEFAULT_LOWER_BOUND;
    private BigDecimal upperBound = VALUE_DEFAULT_UPPER_BOUND;

    public TRate(final Context context, final TemplateModel templateModel,
                 final TemplateViewBlock viewBlock, final TemplateField field)
    {
        super(context, templateModel, viewBlock, field);
        mEditText.setSelectAllOnFocus(true);
        // Allows only unsigned decimal input.
        mEditText.setKeyListener(DigitsKeyListener.getInstance(false, true));
        // The updater is disabled around both rewrites, so swapping between the formatted and raw
        // text does not send updates.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            mUpdater.setEnabled(false);
            if (hasFocus) {
                mEditText.setText(rawValue(super.getValue()));
                mEditText.selectAll();
            }
            else
                setValue(mEditText.getText().toString());
            mUpdater.setEnabled(true);
        });
    }

    @Override
    public boolean setValue(String value) {
        if (TextUtils.isEmpty(value))
            return super.setValue(value);

        // Input that parses as BigDecimal is floored to four decimals plus the
        // currency, e.g. "1.23456" with "USD" gives "1.2345 USD". Other input is kept as is.
        try {
            return super.setValue(String.format("%s %s",
                    new BigDecimal(value).setScale(SCALE, ROUNDING_MODE).toPlainString(),
                    currency == null ? "" : currency));
        }
        catch (NumberFormatException e) {
            return super.setValue(value);
        }
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
    }

    @Override
    public boolean validate()
    {
        // A disabled field cannot be edited, so its computed rate must also be positive. For
        // example, a value that does not parse counts as 0.0 and fails with the rate error.
        if (super.validate() == false)
            return false;
        if (mEditText.isEnabled() == false)
        {
            Double contextRate = getAmount();
            if (contextRate <= 0)
            {
                showError(getContext().getString(R.string.error_rate));
                return false;
            }
        }
        return true;
    }

    @Override
    public String getValue() {
        // For example, "1 234,56789 USD" becomes "1234.56789" and then "1234.5678". Text that is
        // not a number is returned raw, because the exception is ignored.
        String result = rawValue(super.getValue());
        try {
            result = checkBounds(new BigDecimal(result)).setScale(SCALE, ROUNDING_MODE)
                    .toPlainString();
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * Sets the example line under the field, not the edit text's hint, and hides that line when
     * the text is empty.
     */
    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint))
            mExample.setVisibility(GONE);
        else
            mExample.setVisibility(VISIBLE);
        mExample.setText(hint);
    }

    @Override
    public void clearError() {
        mEditText.setError(null);
    }

    public Double getAmount() {
        String value = getValue();
        try {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Turns commas into dots before matching. If nothing matches, the text is returned with only
     * that change.
     */
    private static String rawValue(String contextString) {
        contextString = contextString.replace(',', '.');
        Matcher m = PATTERN_VALUE.matcher(contextString);
        if (m.find())
            return m.group(1).replace(" ", "");
        else
            return contextString;
    }

    /**
     * Values below lowerBound return lowerBound and values above upperBound become upperBound. A
     * null bound skips that check.
     */
    private BigDecimal checkBounds(BigDecimal value) {
        if (lowerBound != null && lowerBound.compareTo(value) > 0)
            return lowerBound;
        if (upperBound != null && upperBound.compareTo(value) < 0)
            value = upperBound;
        return value;
    }
}
