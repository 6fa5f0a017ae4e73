/*
 * Drives a two-field currency calculator. It tracks the chosen source and dest currencies as
 * indices into the lists a RateConverter holds, converts what the user typed in one EditText into
 * the other, and shows the rate used in an info TextView. setup must run first to bind the widgets
 * and attach listeners; clear detaches them. Live typing and the IME done or Enter key both record
 * the direction in lastReversed, so later currency changes through setSource, setSourceFiltered or
 * setDest reconvert the same way. getFilteredDestList and setSourceFiltered replace the
 * converter's dest list, so a dest index must be read against that list as it stands.
 */
package ru.cytanex.android.ui.fragments;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.android.utils.TypefacesImpl;

public class RatesCalcUIController {

    protected final RateConverter mConverter; //converter for actual display
    protected final Resources mResources;

    /**
     * Android widgets which holds smth
     */
    protected EditText mEditSource;
    protected EditText mEditDest;
    protected TextView mTextSourceCurrency;
    protected TextView mTextDestCurrency;
    protected TextView mTextInfo;

    /**
     * Selected source and dest indices
     */
    protected int mSourceIndex = 0;
    protected int mDestIndex = 0;

    /**
     * Reconvert when one param changed to fix another
     * AND
     * Direction of last convert in oder to reuse it on change other params
     */
    protected boolean reConvertDeny = false;
    protected boolean lastReversed = false;

    /**
     * Full dest list taken at construction; the filtering methods build subsets of it, and
     * setSourceFiltered puts it back before searching.
     */
    private final String[] mOriginalDestList;

    public RatesCalcUIController(RateConverter converter, Resources r) {
        mConverter = converter;
        mResources = r;
        mOriginalDestList = converter.getDestList(); //to filter from it
    }

    public void setup(EditText editSource, EditText editDest, TextView textSourceCurrency, TextView textDestCurrency, TextView textInfo) {
        mEditSource = editSource;
        mEditDest = editDest;
        mTextSourceCurrency = textSourceCurrency;
        mTextDestCurrency = textDestCurrency;
        mTextInfo = textInfo;

        //initial
        String sourceRate = "RUB";
        String destRate = "USD";
        // RUB to USD is preselected only when the converter has that pair; otherwise both indices
        // stay 0, and a negative lookup also falls back to 0.
        if (mConverter.has(sourceRate, destRate)) {
            mSourceIndex = mConverter.getSourceIndex(sourceRate);
            if (mSourceIndex < 0) mSourceIndex = 0;
            mDestIndex = mConverter.getDestIndex(destRate);
            if (mDestIndex < 0) mDestIndex = 0;

        }

        // Done or Enter converts from the source field, selects its text so new typing replaces
        // it, and returns true to consume the event.
        mEditSource.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                lastReversed = false;
                convert(false);
                mEditSource.selectAll();
                return true;
            }
            return false;
        });
        // Same as the source field, but converts from dest to source and records the reversed
        // direction.
        mEditDest.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                lastReversed = true;
                convert(true);
                mEditDest.selectAll();
                return true;
            }
            return false;
        });


        // Runs before the watchers are attached, so the text it writes into the dest field does
        // not start a live conversion.
        convert(false); //init all

        mEditSource.addTextChangedListener(mLiveConvert);
        mEditDest.addTextChangedListener(mLiveConvert);
    }

    /**
     * Logic - if has source/dest so add to list
     */
    public String[] getFilteredDestList() {
        // Keeps, in original order, each full-list dest the converter pairs with the current
        // source, then installs the result as the converter's dest list; mDestIndex is not
        // remapped here.
        List<String> out = new ArrayList<>();
        final String[] originDest = mOriginalDestList;
        for (int destIndex = 0; destIndex < originDest.length; destIndex++) {
            if (mConverter.has(mConverter.getSourceAt(mSourceIndex), originDest[destIndex]))
                out.add(originDest[destIndex]);
        }
        String[] filtered = out.toArray(new String[out.size()]);
        mConverter.setDestList(filtered);
        return filtered;
    }

    public void setSource(int sourceIndex) {
        final String oldDest = mConverter.getDestAt(mDestIndex);
        final String oldSource = mConverter.getSourceAt(mSourceIndex);
        final String source;
        mSourceIndex = sourceIndex;
        source = mConverter.getSourceAt(sourceIndex);
        // If the new source equals the current dest (case ignored), the dest moves to the old
        // source when the dest list has it: with RUB to USD, choosing USD as source gives USD to
        // RUB.
        if (TextUtils.equals(oldDest.toLowerCase(), source.toLowerCase())) {
            int oldIndex = mConverter.getDestIndex(oldSource);
            if (oldIndex >= 0) {
                mDestIndex = oldIndex;
                textViewSetCurrency(mTextDestCurrency, mConverter.getDestAt(oldIndex));
            }
        } //keep exchanging dest and source
        textViewSetCurrency(mTextSourceCurrency, source);
        convert(lastReversed);
    }

    public void setSourceFiltered(int source) {
        final String oldSource = mConverter.getSourceAt(mSourceIndex);
        final String oldDest = mConverter.getDestAt(mDestIndex);
        final String newSource;

        mSourceIndex = source;
        newSource = mConverter.getSourceAt(source);

        //try to search old dest if possible
        mConverter.setDestList(mOriginalDestList);
        int fullIndex = mConverter.getDestIndex(oldDest);
        if (fullIndex >= 0) mDestIndex = fullIndex;
        // Same swap as in setSource, checked after the old dest was found in the full list.
        if (TextUtils.equals(newSource.toLowerCase(), oldDest.toLowerCase())) {
            int oldIndex = mConverter.getDestIndex(oldSource);
            if (oldIndex >= 0) {
                mDestIndex = oldIndex;
            }
        } //keep exchanging dest and source

        textViewSetCurrency(mTextSourceCurrency, newSource);

        //now, check if can fix all old dest cause not supported
        boolean needFix = !mConverter.has(mConverter.getSourceAt(mSourceIndex), mConverter.getDestAt(mDestIndex));

        // needFix, set just above, is true when the pair now selected is unsupported; the loop
        // then falls back to the first dest the new source supports.
        boolean first = true;
        String[] originDest = mConverter.getDestList();
        List<String> out = new ArrayList<>();
        // Each time the scanned entry matches the dest at mDestIndex, or the first supported entry
        // is met while needFix is set, mDestIndex becomes out.size(), the number of supported
        // entries before it, which is its position in the filtered list.
        for (int destIndex = 0; destIndex < originDest.length; destIndex++) {
            boolean has = mConverter.has(newSource, originDest[destIndex]);
            if (originDest[destIndex].equals(mConverter.getDestAt(mDestIndex))) {
                mDestIndex = out.size(); //fix index anyway
            }
            if (has) {
                if (first && needFix) {
                    mDestIndex = out.size(); //first supported dest
                    first = false;
                }
                out.add(originDest[destIndex]);
            }
        }
        String[] filtered = out.toArray(new String[out.size()]);
        mConverter.setDestList(filtered);

        // Read after setDestList, so mDestIndex is resolved against the filtered list.
        textViewSetCurrency(mTextDestCurrency, mConverter.getDestAt(mDestIndex));

        convert(lastReversed);
    }

    public void setDest(int destIndex) {
        final String source = mConverter.getSourceAt(mSourceIndex);
        final String dest, oldDest = mConverter.getDestAt(mDestIndex);
        mDestIndex = destIndex;
        dest = mConverter.getDestAt(destIndex);
        // Mirror of setSource: if the new dest equals the source, the source moves to the old dest
        // when the source list has it.
        if (TextUtils.equals(source.toLowerCase(), dest.toLowerCase())) {
            int oldIndex = mConverter.getSourceIndex(oldDest);
            if (oldIndex >= 0) {
                mSourceIndex = oldIndex;
                textViewSetCurrency(mTextSourceCurrency, mConverter.getSourceAt(oldIndex));
            }
        } //keep exchanging dest and source
        textViewSetCurrency(mTextDestCurrency, dest);
        convert(lastReversed);
    }

    /**
     * Clear ALL
     */
    public void clear() {
        // Watchers are removed before the fields are nulled; after clear, setup must run again
        // before convert or any currency setter, since they read these fields.
        mEditSource.removeTextChangedListener(mLiveConvert);
        mEditDest.removeTextChangedListener(mLiveConvert);

        mEditSource = null;
        mEditDest = null;

        mTextSourceCurrency = null;
        mTextDestCurrency = null;
        mTextInfo = null;

        mSourceIndex = 0;
        mDestIndex = 0;
    }

    public int getSourceIndex() {
        return mSourceIndex;
    }

    public int getDestIndex() {
        return mDestIndex;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * @param revert - revert source<>dest way
     */
    public void convert(boolean revert) {
        final String source = mConverter.getSourceAt(mSourceIndex);
        final String target = mConverter.getDestAt(mDestIndex);

        final EditText editIn, editOut;
        if (revert) {
            editIn = mEditDest;
            editOut = mEditSource;
        } else {
            editIn = mEditSource;
            editOut = mEditDest;
        }

        // Commas become dots, so "10,5" parses as 10.5; input that still fails to parse leaves
        // srcValue at 0, which ends as an empty output field.
        String sourceString = editIn.getText().toString().replaceAll(",", ".");
        double srcValue = 0;
        try {
            srcValue = Double.parseDouble(sourceString);
        } catch (Exception e) {
        }

        BigDecimal srcValueDecimal = BigDecimal.valueOf(srcValue);
        double rate = 0, result = 0;
        // Reversed direction divides the typed dest value by the reversed rate, rounded HALF_EVEN
        // to 2 places; the info line then shows that reversed rate.
        if (revert) {
            BigDecimal revertedCourseValue = mConverter.getReversedValue(source, target, srcValueDecimal);
            rate = revertedCourseValue.doubleValue();
            result = srcValueDecimal.divide(revertedCourseValue, 2, RoundingMode.HALF_EVEN).doubleValue(); //apply reverted
        } else {
            // Forward direction multiplies, e.g. 1000 × 0.011 = 11.0, shown as "11.00"; a null
            // rate leaves rate and result at 0.
            BigDecimal courseValue = mConverter.getValue(source, target, srcValueDecimal);
            if (courseValue != null) {
                rate = courseValue.doubleValue();

                result = srcValueDecimal.multiply(courseValue).doubleValue();
            }
        }
        // Output is written only when both rate and result are positive; Locale.US keeps the
        // decimal separator a dot, which the comma-to-dot parsing reads back.
        boolean hasResult = !(rate <= 0 || result <= 0);
        if (hasResult) editOut.setText(String.format(Locale.US, "%.2f", result)); //update if we has
        else editOut.setText("");

        updateView(rate);
    }

    private void updateView(double rate) {
        String source = mConverter.getSourceAt(mSourceIndex), target = mConverter.getDestAt(mDestIndex);
        textViewSetCurrency(mTextSourceCurrency, source);
        textViewSetCurrency(mTextDestCurrency, target);

        // A rate of 0 or below, including the null-rate and failed-parse cases, shows the
        // not-supported message.
        if (rate <= 0) {
            if (mTextInfo != null) mTextInfo.setText(mResources.getString(R.string.rates_calc_not_supported));
        } else {
            double rate2 = 1 / rate;
            // Rates of 1 or below are shown inverted with the labels swapped: a RUB to USD rate of
            // 0.0125 is shown as 80 with source USD and target RUB.
            if (!(rate > 1)) {
                //show the rate that is greater than one
                rate = rate2;
                String swap = target;
                target = source;
                source = swap;
            }
            if (mTextInfo != null) {
                String text = mResources.getString(R.string.rates_calc_format, source, rate, target);
                mTextInfo.setText(text);
            }
        }
    }

    //---------------------------------------------------------------------------------------------- Texts helper


    private TextWatcher mLiveConvert = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // convert and the clearing below call setText on the other field, which re-enters this
            // watcher; the flag stops that recursion.
            if (reConvertDeny) return;
            boolean hasFocusSource = mEditSource.hasFocus();
            boolean hasFocusDest = mEditDest.hasFocus();
            // Only acts when exactly one field has focus, so text changes while neither or both
            // are focused are ignored.
            if (hasFocusSource ^ hasFocusDest) {
                reConvertDeny = true; //prevent if any param is empty or anything other
                // Emptying the focused field clears both fields; the guard is still set, so these
                // setText calls do not reconvert.
                if (s.length() > 0) {
                    lastReversed = hasFocusDest; //LAST WIDGET WITH CURRENT TYPE
                    convert(hasFocusDest);
                } else {
                    mEditSource.setText("");
                    mEditDest.setText("");
                }
                reConvertDeny = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        private void setSelection(final int start, final int count, final EditText editText) {
            editText.post(new WeakSetSelection(editText, start, count));
        }
    };

    /**
     * Moves the cursor of an EditText later, when posted to its queue, holding it only weakly so a
     * dropped view is not kept alive.
     */
    private static class WeakSetSelection implements Runnable {

        private WeakReference<EditText> mRef;
        private int mStart;
        private int mCount;

        public WeakSetSelection(EditText editText, int start, int count) {
            mRef = new WeakReference<>(editText);
            mStart = start;
            mCount = count;
        }

        @Override
        public void run() {
            if (mRef.get() != null) {
                EditText editText = mRef.get();
                // The cursor moves to start+count only when that is strictly below the text
                // length; the reference is then cleared, so a second run does nothing.
                if (((mStart + mCount) < editText.length()))
                    editText.setSelection(mStart + mCount);
                mRef.clear();
            }
        }
    }

    private void textViewSetCurrency(TextView textView, String aCurrency) {
        // Null views are skipped, which lets calls made after clear pass.
        if (textView != null) {
            CharSequence currencySymbol = TypefacesImpl.getCurrencySymbolFromString(aCurrency);
            textView.setText(currencySymbol);
        }
    }
}
