/*
 * Date range picker for operations that adds mutually exclusive filter switches, an optional
 * free-text search and invoice fields (number, payer INN, payer name). setUp inflates the layout,
 * binds the views and maps each filter flag to its switch. onCheckedChanged keeps exactly the
 * touched switch checked. onDatePicked puts the range in order, reports the dates, filter and
 * search to Callback, sends the invoice field texts to FilterCallback, then calls updateViews. The
 * filter flags are distinct bits, so setFilters takes a mask of which switches to show.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ru.cytanex.android.R;

public class OperationsDatePicker extends DateRangePickerView implements CompoundButton.OnCheckedChangeListener {



    public interface Callback {
        void onDatePicked(final Date start, final Date end, @Filter final int filterId, @Nullable final String searchBy);
    }

    public interface FilterCallback {
        void filterApplied(final String number, final String payerInn, final String payerName);
    }

    @IntDef(value = {FILTER_ALL, FILTER_INPAYMENTS, FILTER_PAYMENTS, FILTER_SIGNED, FILTER_SBP, FILTER_PAID})
    private @interface Filter {}

    /**
     * Each flag is a separate bit, so flags combine with OR. For example, FILTER_ALL |
     * FILTER_SIGNED = 9 shows switches 1 and 4.
     */
    public static final int FILTER_ALL = 1;
    public static final int FILTER_INPAYMENTS = 2;
    public static final int FILTER_PAYMENTS = 4;
    public static final int FILTER_SIGNED = 8;
    public static final int FILTER_SBP = 16;
    public static final int FILTER_PAID = 32;


    
    @BindView(R.id.search_field) EditText searchField;
    @BindView(R.id.main_layout) RelativeLayout mainLayout;
    @BindView(R.id.date_picker_filter_1) public Switch cbFilter1;
    @BindView(R.id.date_picker_filter_2) public Switch cbFilter2;
    @BindView(R.id.date_picker_filter_3) public Switch cbFilter3;
    @BindView(R.id.date_picker_filter_4) public Switch cbFilter4;
    @BindView(R.id.date_picker_filter_5) public Switch cbFilter5;
    @BindView(R.id.advanced_search_layout) LinearLayout advancedSearchLayout;
    @BindView(R.id.sbp_qr_spinner) public Spinner spinner;

    @BindView(R.id.date_picker_button_1) View b1;
    @BindView(R.id.date_picker_button_2) View b2;
    @BindView(R.id.date_picker_button_3) View b3;

    @BindView(R.id.dates_container) View datesContainer;
    @BindView(R.id.date_picker_title_container) View datePickerTitleContainer;

    @BindView(R.id.invoices_filter_container) View invoicesContainer;
    @BindView(R.id.number) EditText number;
    @BindView(R.id.payer_inn) EditText payerInn;
    @BindView(R.id.payer_name) EditText payerName;

    /**
     * Maps each filter flag to its switch. getFilter returns the first checked entry in map order,
     * which is unambiguous only because onCheckedChanged leaves one switch checked.
     */
    protected Map<Integer, Switch> mFilters;
    private Callback mCallback;
    private FilterCallback mFilterCallback;

    public OperationsDatePicker(final Context context) {
        super(context);
    }

    public OperationsDatePicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setUp(final Context context) {
        // Inflation must come before ButterKnife.bind so the bound view ids exist in this view.
        LayoutInflater.from(context).inflate(R.layout.operations_date_range_picker, this, true);
        ButterKnife.bind(this);
        tvStart.setText(mFormatLocal.format(mStart));
        tvEnd.setText(mFormatLocal.format(mEnd));


        mFilters = new HashMap<Integer, Switch>() { {
            put(FILTER_ALL, cbFilter1);
            put(FILTER_INPAYMENTS, cbFilter2);
            put(FILTER_PAYMENTS, cbFilter3);
            put(FILTER_SIGNED, cbFilter4);
            put(FILTER_SBP, cbFilter5);
        }};

        // Listeners are attached only after mFilters is built, because onCheckedChanged iterates
        // the map.
        cbFilter1.setOnCheckedChangeListener(this);
        cbFilter2.setOnCheckedChangeListener(this);
        cbFilter3.setOnCheckedChangeListener(this);
        cbFilter4.setOnCheckedChangeListener(this);
        cbFilter5.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // The spinner is shown only when switch 5 is turned on. Turning switch 5 off leaves the
        // spinner as it was, any other switch hides it, and a null view leaves it unchanged.
        if(buttonView != null) {
            if (buttonView.getId() == R.id.date_picker_filter_5) {
                if (isChecked) {
                    spinner.setVisibility(VISIBLE);
                }
            } else {
                spinner.setVisibility(GONE);
            }
        }

        // Each listener is detached around setChecked so these programmatic changes do not
        // re-enter this method. Because the match is by id, tapping the active switch off checks
        // it again.
        for (final Map.Entry<Integer, Switch> entry : mFilters.entrySet()) {
            entry.getValue().setOnCheckedChangeListener(null);

            if (buttonView == null) {
                entry.getValue().setChecked(false);
            } else {
                entry.getValue().setChecked(buttonView.getId() == entry.getValue().getId());
            }

            entry.getValue().setOnCheckedChangeListener(this);
        }
    }

    public void setFilters(@Filter final int filters) {
        enableFilter(cbFilter1, filters, FILTER_ALL);
        enableFilter(cbFilter2, filters, FILTER_INPAYMENTS);
        enableFilter(cbFilter3, filters, FILTER_PAYMENTS);
        enableFilter(cbFilter4, filters, FILTER_SIGNED);
        enableFilter(cbFilter5, filters, FILTER_SBP);
    }

    public void setAdvancedSearchable() {
        advancedSearchLayout.setVisibility(VISIBLE);
        // bringChildToFront draws container above its siblings. Dropping its BELOW rule means it
        // is no longer placed beneath its anchor view.
        mainLayout.bringChildToFront(container);
        ((RelativeLayout.LayoutParams) container.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        fold.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_loupe_wh, 0, 0, 0);
    }

    @Override
    public void fold(final boolean clickedByUser) {
        // The search field gives up focus before the panel folds.
        searchField.clearFocus();
        super.fold(clickedByUser);
    }

    @Override
    public void onClearClick() {
        // Order of reset: the range goes back to MONTH and the first filter is selected, then
        // onDatePicked reports the result. fold gets true only when container is currently
        // visible.
        setDate(MONTH);
        onCheckedChanged(cbFilter1, true);
        onDatePicked();
        ibClear.setVisibility(GONE);
        fold(container.getVisibility() != GONE);
    }

    @Override
    public void onDatePicked() {
        // A null end leaves the range open and skips the swap. For example, start on the 10th and
        // end on the 5th are reported as the 5th to the 10th.
        if (mEnd != null && mStart.after(mEnd)) {
            final Date temp = mStart;
            mStart = mEnd;
            mEnd = temp;
        }

        if (mCallback != null) {
            mCallback.onDatePicked(mStart, mEnd, getFilter(), getSearch());
        } else {
            Log.v("DatePickerView", "Callback не определен");
        }

        if (mFilterCallback != null) {
            // This runs on every onDatePicked, even when the invoice fields are hidden, so empty
            // strings can be passed.
            mFilterCallback.filterApplied(number.getText().toString(), payerInn.getText().toString(), payerName.getText().toString());
        }

        updateViews();
    }

    /**
     * Returns -1 when no switch is checked, for example after setFilter with an unknown key.
     */
    public int getFilter() {
        for (final Map.Entry<Integer, Switch> entry : mFilters.entrySet()) {
            if (entry.getValue().isChecked()) return entry.getKey();
        }
        return -1;
    }

    @Nullable
    public String getSearch() {
        // The search text is returned only after setAdvancedSearchable has made the layout visible
        // and the field is non-empty; otherwise the result is null.
        if (advancedSearchLayout.getVisibility() != GONE && !TextUtils.isEmpty(searchField.getText())) {
            return searchField.getText().toString();
        }
        return null;
    }

    @Nullable
    public String getFilterSbp() {
        // Spinner positions 0 to 5 map to fixed query values. Any other position, or switch 5
        // being off, gives null.
        if (cbFilter5.isChecked()) {
            int position = spinner.getSelectedItemPosition();

            if (position == 0) {
                return "only_sbp";
            } else if (position == 1) {
                return "sbp_excluded";
            } else if (position == 2) {
                return "only_b2c";
            } else if (position == 3) {
                return "b2c_excluded";
            } else if (position == 4) {
                return "only_qr";
            } else if (position == 5) {
                return "qr_excluded";
            }
        }

        return null;
    }

    public void setOpCallback(final Callback callback) {
        mCallback = callback;
    }

    public void setFilterCallback(final FilterCallback callback) {
        mFilterCallback = callback;
    }

    private void enableFilter(final View v, @Filter final int filters, @Filter final int flag) {
        // Example: filters = 9, flag = 8 gives 9 & 8 = 8, so the switch is visible; with flag = 2
        // the result is 0, so it is GONE.
        v.setVisibility((filters & flag) == flag ? VISIBLE : GONE);
    }

    /**
     * The base page shows the date controls and the invoices page shows the invoice fields. If
     * both are false, all of them are hidden. The fold label changes only for invoices and is not
     * restored otherwise.
     */
    public void setFilterViewMode(boolean isBaseOpsPage, boolean isInvoicesPage) {
        container.setVisibility(isBaseOpsPage ? VISIBLE : GONE);
        b1.setVisibility(isBaseOpsPage ? VISIBLE : GONE);
        b2.setVisibility(isBaseOpsPage ? VISIBLE : GONE);
        b3.setVisibility(isBaseOpsPage ? VISIBLE : GONE);
        datesContainer.setVisibility(isBaseOpsPage ? VISIBLE : GONE);
        invoicesContainer.setVisibility(isInvoicesPage ? VISIBLE : GONE);
        if (isInvoicesPage) fold.setText(R.string.invoices_filter);
    }

    public void setTitleContainerVisibility(boolean visible) {
        if (visible) {
            datePickerTitleContainer.setVisibility(VISIBLE);
        } else {
            datePickerTitleContainer.setVisibility(GONE);
        }
    }

    /**
     * Returns the View visibility constant, so callers compare it with VISIBLE or GONE.
     */
    public int getTitleContainerVisibility() {
        return datePickerTitleContainer.getVisibility();
    }
}
