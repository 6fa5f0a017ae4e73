/*
 * Shows a labelled date field that opens a DatePickerDialog when tapped and keeps the chosen date
 * in a single Calendar. The constructor inflates the layout, binds the two text views and wires
 * the dialog callback. setupInitialValues then seeds the calendar from the field's default and
 * shows placeholder text. A confirmed pick writes year, month and day into the calendar, shows it
 * in readable form and runs the model updater. getValue always formats that same calendar in the
 * server pattern.
 */
package ru.cytanex.android.templates.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.TemplateField;

public class TDatePicker extends TAbstractView {
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.date_text)
    TextView mDateText;

    /**
     * Starts at the current moment, so getValue yields the current date until a default is parsed
     * or a date is picked, even while the placeholder is shown.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Server pattern used both to parse the default value and to build getValue; it is the shared
     * DateUtils instance rather than a per-view formatter.
     */
    private SimpleDateFormat mFormatter = DateUtils.sServer;
    /**
     * Display pattern: unpadded day, full month name in the default locale, four-digit year.
     */
    private SimpleDateFormat mFormatterUser = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    private DatePickerDialog.OnDateSetListener mDatePickerDialogCallback;
    private TemplateModel.Updater mUpdater;

    private Calendar minDateCalendar;

    public TDatePicker(Context context, TemplateModel model, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, model, viewBlock, field);

        LayoutInflater.from(context).inflate(R.layout.template_date, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        // monthOfYear arrives zero-based from the dialog, the same convention as Calendar.MONTH,
        // so it is stored unchanged.
        mDatePickerDialogCallback = (view, year, monthOfYear, dayOfMonth) -> {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDateText(true);

            mUpdater.update();
        };

        // Opening the picker also removes any error shown on the label.
        mDateText.setOnClickListener(view -> {
            onDateTextClick();
            clearError();
        });
    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);

        if (mField.defaultValue != null) {
            try {
                Date date = mFormatter.parse(mField.defaultValue);
                mCalendar.setTime(date);
            } catch (ParseException ignored) {
            }
        }

        // The placeholder is shown even when a default date was parsed; the parsed date only
        // decides where the dialog opens and what getValue returns.
        updateDateText(false);
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String newValue) {

    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mDateText.setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mDateText.isEnabled();
    }

    public TextView getmDateText() {
        return mDateText;
    }

    public void updateDateText(boolean setDate) {
        if (setDate)
            mDateText.setText(mFormatterUser.format(mCalendar.getTime()));
        else
            mDateText.setText(R.string.TDatePicker_default_text);
    }

    /**
     * True while the placeholder is displayed, that is, until the user confirms a date in the
     * dialog.
     */
    public boolean isDefaultValue() {
        return getContext().getString(R.string.TDatePicker_default_text).equals(mDateText.getText());
    }

    private void onDateTextClick() {

        DatePickerDialog datePickerDialog =
                new DatePickerDialog(getContext(),
                        R.style.DialogDateStyle,
                        mDatePickerDialogCallback,
                        mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH)
                );

        // Earlier days are blocked in the dialog only when setMinDate has supplied a calendar.
        if (minDateCalendar != null) {
            datePickerDialog.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis());
        }

        datePickerDialog.show();
    }

    @Override
    public void onErrorFocus(String errorMessage) {
        if (errorMessage != null) {
            mLabel.setError(errorMessage);
        }

        mLabel.requestFocus();
    }

    @Override
    public void showError(String message) {
        mLabel.setError(message);
    }

    @Override
    public void clearError() {
        mLabel.setError(null);
    }

    @Override
    public String getValue() {
        return mFormatter.format(mCalendar.getTime());
    }

    public void setMinDate(Calendar minDateCalendar) {
        this.minDateCalendar = minDateCalendar;
    }

    /**
     * Keeps the caller's Calendar object itself, so later picks change that object; the displayed
     * text is not refreshed here.
     */
    public void setValue(Calendar date) {
        this.mCalendar = date;
    }
}
