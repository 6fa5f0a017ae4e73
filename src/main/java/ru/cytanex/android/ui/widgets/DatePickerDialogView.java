/*
 * Shows a date picker in a full-screen translucent dialog that fades in and out. onCreate inflates
 * the layout, binds the picker and both buttons, swaps each number picker's selection divider for
 * a drawable, seeds the picker from a stored Calendar and wires the buttons. setDate may be called
 * before or after the dialog is shown: it always updates the Calendar, and the date reaches the
 * picker once the picker is bound. The positive button reports year, month and day to the optional
 * listener before dismissing; the negative button only dismisses.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import ru.cytanex.android.R;

public class DatePickerDialogView extends Dialog {

    @BindView(R.id.date_picker)
    public DatePicker datePicker;
    @BindView(R.id.date_picker_button_positive)
    public Button btnPositive;
    @BindView(R.id.date_picker_button_negative)
    public Button btnNegative;

    private OnDatePickedListener mListener;
    /**
     * Holds the date to display; it defaults to now and lets setDate run before the picker is
     * bound.
     */
    private Calendar mCalendar = Calendar.getInstance();

    public interface OnDatePickedListener {
        void onDatePicked(int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialogView(Context context) {
        super(context, R.style.AppTheme_Translucent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the translucent window fill the screen instead of wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.date_picker_dialog);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT > 11) {
            // Assumes the picker's first child, and that child's first child, are LinearLayouts
            // whose children are all NumberPickers; the casts depend on that structure.
            LinearLayout ll = (LinearLayout) datePicker.getChildAt(0);
            LinearLayout ll2 = (LinearLayout) ll.getChildAt(0);
            Drawable divider = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.holo_divider, getContext().getTheme());
            // Replace the selection divider of each NumberPicker via reflection
            for (int i = 0; i < ll2.getChildCount(); i++) {
                NumberPicker picker = (NumberPicker) ll2.getChildAt(i);
                for (Field f : NumberPicker.class.getDeclaredFields()) {
                    // Scans the declared fields by name, sets the divider on the current picker
                    // and stops at the first match.
                    if (f.getName().equals("mSelectionDivider")) {
                        f.setAccessible(true);
                        try {
                            f.set(picker, divider);
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
            }
        }

        // Pushes any date stored by an earlier setDate call into the now-bound picker.
        updateDate();

        btnNegative.setOnClickListener(view -> dismiss());
        btnPositive.setOnClickListener(view -> {
            if (mListener != null) {
                // The month is zero-based, as in Calendar, so March arrives as 2.
                mListener.onDatePicked(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
            dismiss();
        });

        // Fades the content in over 300 ms, matching the fade-out in dismiss.
        View decorView = findViewById(android.R.id.content);
        decorView.setAlpha(0f);
        decorView.animate()
                .alpha(1f)
                .setDuration(300)
                .start();

    }

    private void updateDate() {
        // The picker is null until onCreate binds the views, so a setDate call before showing only
        // stores the date.
        if (datePicker != null) {
            datePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        }
    }

    public void setDate(Date date) {
        mCalendar.setTime(date);
        updateDate();
    }

    @Override
    public void dismiss() {
        View decorView = findViewById(android.R.id.content);
        decorView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The dialog closes only after the 300 ms fade has ended, so it stays on
                        // screen during the fade.
                        DatePickerDialogView.super.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }

}
