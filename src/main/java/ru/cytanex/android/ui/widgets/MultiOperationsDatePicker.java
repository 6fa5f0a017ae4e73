/*
 * Extends the operations date picker so that dates chosen in the start and end dialogs are held as
 * pending values and become the committed range only when onDatePicked runs. After setup the
 * default end is moved into the pending slot and the committed end is left null. Each filter
 * switch change is forwarded to an optional DateFilterCallback with the id of the filter that is
 * now checked.
 */
package ru.cytanex.android.ui.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class MultiOperationsDatePicker extends OperationsDatePicker {
    public interface DateFilterCallback {
        void onFilterChecked(int filterId);
    }

    private DateFilterCallback mDateFilterCallback;

    private Date tempStart;
    private Date tempEnd;

    public MultiOperationsDatePicker(final Context context) {
        super(context);
    }

    public MultiOperationsDatePicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setUp(final Context context) {
        super.setUp(context);
        setDate(MONTH);
        tempEnd = mEnd;
        // The default end waits in tempEnd, so the first onDatePicked copies it back into mEnd
        // unless an end dialog pick has replaced it.
        mEnd = null;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        // This runs after super has left at most one switch checked, so getFilter reports the new
        // selection, or -1 if none is checked.
        if (mDateFilterCallback != null) mDateFilterCallback.onFilterChecked(getFilter());
    }

    public void setFilter(final int index) {
        // index is looked up as a key of mFilters, which is a filter flag such as FILTER_SIGNED
        // (8), not a position. An unknown key yields null, and the base handler then unchecks
        // every switch.
        onCheckedChanged(mFilters.get(index), true);
    }

    @Override
    public void onStartClick() {
        final DatePickerDialog.OnDateSetListener tempDateSetListener =
                (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                    mCalendar.set(year, monthOfYear, dayOfMonth);
                    tempStart = mCalendar.getTime();
                    tvStart.setText(mFormatLocal.format(mCalendar.getTime()));
                };
        // The dialog opens on the committed start, not on a pending tempStart from an earlier
        // pick.
        mCalendar.setTime(mStart);
        new DatePickerDialog(getContext(), tempDateSetListener
                , mCalendar.get(Calendar.YEAR)
                , mCalendar.get(Calendar.MONTH)
                , mCalendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    @Override
    public void onEndClick() {
        final DatePickerDialog.OnDateSetListener tempDateSetListener =
                (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                    mCalendar.set(year, monthOfYear, dayOfMonth);
                    tempEnd = mCalendar.getTime();
                    tvEnd.setText(mFormatLocal.format(mCalendar.getTime()));
                };
        // With no committed end, the dialog falls back to the pending end. If both are null,
        // mCalendar keeps whatever date it was last set to.
        if (mEnd != null) {
            mCalendar.setTime(mEnd);
        } else {
            if (tempEnd != null) {
                mCalendar.setTime(tempEnd);
            }
        }
        new DatePickerDialog(getContext(), tempDateSetListener
                , mCalendar.get(Calendar.YEAR)
                , mCalendar.get(Calendar.MONTH)
                , mCalendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    @Override
    public void onDatePicked() {
        // Pending dates are moved in before super, so its start/end swap and callbacks see them.
        // Clearing them stops a later call from applying them again.
        if (tempStart != null) {
            mStart = tempStart;
            tempStart = null;
        }

        if (tempEnd != null) {
            mEnd = tempEnd;
            tempEnd = null;
        }

        super.onDatePicked();
    }

    public void setDateFieldCallback(final DateFilterCallback callback) {
        mDateFilterCallback = callback;
    }

}
