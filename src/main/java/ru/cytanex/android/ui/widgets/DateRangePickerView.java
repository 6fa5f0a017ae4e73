/*
 * Compound widget that holds a start and end date, shows them as a title line and two tappable
 * labels, and slides a panel of presets and manual pickers open or shut. Preset buttons go through
 * setDate(int), which rebuilds both dates from the current moment, while the start and end labels
 * open a date dialog that edits one bound only. The listener hears of a change only when
 * onDatePicked runs, as the preset, OK and clear buttons make it do. mCalendar is one scratch
 * calendar reused by every path, and fold and unfold keep mFolded, the container's visibility and
 * the pencil icon in step.
 */
package ru.cytanex.android.ui.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.cytanex.android.R;

public class DateRangePickerView extends LinearLayout {

    /**
     * Keys for setDate(int); of these, only DAY, YESTERDAY, WEEK and MONTH are reached from this
     * class's own click handlers.
     */
    public static final int DAY = 0;
    public static final int YESTERDAY = 1;
    public static final int WEEK = 2;
    public static final int TWO_WEEKS = 3;
    public static final int MONTH = 4;
    public static final int THREE_MONTHS = 5;
    /**
     * Filled by ButterKnife.bind in setUp and null before that, so no method here may run before
     * the layout is inflated.
     */
    @BindView(R.id.date_picker_fold)
    public TextView fold;
    @BindView(R.id.date_picker_container)
    public View container;
    @BindView(R.id.date_picker_start)
    public TextView tvStart;
    @BindView(R.id.date_picker_end)
    public TextView tvEnd;
    @BindView(R.id.date_picker_title)
    public TextView tvTitle;
    @BindView(R.id.date_picker_clear)
    public ImageButton ibClear;
    @BindView(R.id.date_picker_pencil)
    public View vPencil;
    /**
     * Looked up as optional, so it stays null when the inflated layout has no such view; this
     * class never reads it.
     */
    @BindView(R.id.additional_controls)
    public LinearLayout additionalControls;
    /**
     * Short numeric form used by getStartDate, getEndDate and the title: two-digit day and month,
     * so the fifth of March comes out as 05.03 followed by the four-digit year.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    /**
     * Long form for the two labels: day without padding, full month name in the default locale,
     * then the year.
     */
    protected SimpleDateFormat mFormatLocal = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    /**
     * Scratch calendar shared by setDate, both dialog listeners and the dialog setup. Each path
     * sets its time before reading it, and getTime() returns a new Date, so stored bounds do not
     * move when the calendar changes later.
     */
    protected Calendar mCalendar;
    /**
     * Both bounds keep the time of day they were taken at, not midnight, since nothing here clears
     * the hour fields.
     */
    protected Date mStart;
    protected Date mEnd;
    private Callback mCallback;
    /**
     * Set when fold or unfold starts, not when its animation ends, so it reports the target state
     * while the container is still sliding.
     */
    private boolean mFolded = true;
    private boolean mShowClearButton = false;

    /**
     * Both bounds start at the moment of construction; setUp writes them into the labels but
     * leaves the title as the layout has it until updateViews runs.
     */
    public DateRangePickerView(Context context) {
        super(context);
        mCalendar = Calendar.getInstance();
        mStart = mCalendar.getTime();
        mEnd = mCalendar.getTime();
        setUp(context);
    }

    public DateRangePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendar = Calendar.getInstance();
        mStart = mCalendar.getTime();
        mEnd = mCalendar.getTime();
        setUp(context);
    }

    protected void setUp(Context context) {
        // Inflates into this view itself. Binding has to follow so that the label fields exist
        // before the setText calls below.
        LayoutInflater.from(context).inflate(R.layout.date_range_picker, this, true);
        ButterKnife.bind(this);

        tvStart.setText(mFormatLocal.format(mStart));
        tvEnd.setText(mFormatLocal.format(mEnd));
    }

    /**
     * The fold label is disabled for the length of each animation, so a tap in mid-slide is not
     * delivered.
     */
    @OnClick(R.id.date_picker_fold)
    public void onFoldClick() {
        toggle(true);
    }

    /**
     * Preset that makes today both bounds, reports it to the callback, then closes the panel with
     * animation; buttons 2 and 3 follow the same order with YESTERDAY and WEEK.
     */
    @OnClick(R.id.date_picker_button_1)
    public void onButton1Click() {
        setDate(DAY);
        onDatePicked();
        // The clear button appears only after a range is chosen, and only if showClearButton(true)
        // was called.
        if (mShowClearButton) {
            ibClear.setVisibility(View.VISIBLE);
        }
        fold(true);
    }

    @OnClick(R.id.date_picker_button_2)
    public void onButton2Click() {
        setDate(YESTERDAY);
        onDatePicked();
        if (mShowClearButton) {
            ibClear.setVisibility(View.VISIBLE);
        }
        fold(true);
    }

    @OnClick(R.id.date_picker_button_3)
    public void onButton3Click() {
        setDate(WEEK);
        onDatePicked();
        if (mShowClearButton) {
            ibClear.setVisibility(View.VISIBLE);
        }
        fold(true);
    }

    /**
     * Edits only the start bound. Its label changes at once, but the title and callback wait for
     * onDatePicked, so a start later than the end stays that way until then.
     */
    @OnClick(R.id.date_picker_start)
    public void onStartClick() {
        // Below Lollipop a custom dialog view is used instead of the platform DatePickerDialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DatePickerDialogView custom = new DatePickerDialogView(getContext());
            custom.setOnDatePickedListener((year, month, day) -> {
                // set() replaces year, month and day but keeps the time of day mCalendar already
                // holds from whichever path set it last.
                mCalendar.set(year, month, day);
                mStart = mCalendar.getTime();
                tvStart.setText(mFormatLocal.format(mCalendar.getTime()));
            });
            // Loads the current start so the dialog opens on it rather than on whatever date the
            // shared calendar last held.
            mCalendar.setTime(mStart);
            custom.setDate(mCalendar.getTime());
            custom.show();
        } else {
            DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
                mCalendar.set(year, monthOfYear, dayOfMonth);
                mStart = mCalendar.getTime();
                tvStart.setText(mFormatLocal.format(mCalendar.getTime()));
            };
            mCalendar.setTime(mStart);
            // Calendar.MONTH is zero-based, which is what DatePickerDialog takes and hands back.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), onDateSetListener,
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    /**
     * Mirror of onStartClick for the end bound.
     */
    @OnClick(R.id.date_picker_end)
    public void onEndClick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DatePickerDialogView custom = new DatePickerDialogView(getContext());
            custom.setOnDatePickedListener((year, month, day) -> {
                mCalendar.set(year, month, day);
                mEnd = mCalendar.getTime();
                tvEnd.setText(mFormatLocal.format(mCalendar.getTime()));
            });
            mCalendar.setTime(mEnd);
            custom.setDate(mCalendar.getTime());
            custom.show();
        } else {
            DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
                mCalendar.set(year, monthOfYear, dayOfMonth);
                mEnd = mCalendar.getTime();
                tvEnd.setText(mFormatLocal.format(mCalendar.getTime()));
            };
            mCalendar.setTime(mEnd);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), onDateSetListener,
                    mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    /**
     * Commits whatever the two dialogs left in mStart and mEnd; onDatePicked swaps them if they
     * are reversed.
     */
    @OnClick(R.id.date_picker_button_ok)
    public void onManualOkClick() {
        onDatePicked();
        if (mShowClearButton) {
            ibClear.setVisibility(View.VISIBLE);
        }
        fold(true);
    }

    /**
     * Goes back to the one-month range ending now, reports it and hides the clear button.
     */
    @OnClick(R.id.date_picker_clear)
    public void onClearClick() {
        setDate(MONTH);
        onDatePicked();
        ibClear.setVisibility(View.GONE);
        // A hidden panel is folded without animation, which only resets the pencil, height and
        // flag; a visible panel slides up.
        fold(container.getVisibility() != View.GONE);
    }

    /**
     * Rebuilds both bounds from the current moment. With now at noon on the 31st, DAY gives that
     * noon twice, YESTERDAY gives noon on the 30th twice, WEEK starts seven days back, TWO_WEEKS
     * starts fifteen days back, and MONTH starts on the same day one month earlier, clamped to
     * that month's last day when it is shorter. An unknown key leaves both bounds as they were but
     * still refreshes the labels, and no callback is made.
     */
    public void setDate(@DatePickerConstant int key) {
        // Resetting to now first keeps the offsets below from stacking on a previous call's
        // result.
        mCalendar.setTime(new Date());
        switch (key) {
            case DAY:
                mStart = mCalendar.getTime();
                mEnd = mCalendar.getTime();
                break;
            case YESTERDAY:
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                mStart = mCalendar.getTime();
                mEnd = mCalendar.getTime();
                break;
            case WEEK:
                // The end is read before the subtraction, because add() moves mCalendar itself.
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                mStart = mCalendar.getTime();
                break;
            case TWO_WEEKS:
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.DAY_OF_MONTH, -(15));
                mStart = mCalendar.getTime();
                break;
            case MONTH:
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.MONTH, -1);
                mStart = mCalendar.getTime();
                break;
            case THREE_MONTHS:
                mEnd = mCalendar.getTime();
                mCalendar.add(Calendar.MONTH, -3);
                mStart = mCalendar.getTime();
        }
        updateViews();
    }

    /**
     * Takes dates in either order and stores the earlier one as start, so (10th, 3rd) becomes
     * start 3rd and end 10th. The Date objects are stored as given, not copied. Neither may be
     * null, and no callback is made.
     */
    public void setDate(Date start, Date end) {
        if (start.after(end)) {
            mStart = end;
            mEnd = start;
        } else {
            mStart = start;
            mEnd = end;
        }
        updateViews();
    }

    /**
     * false hides the button at once; true only lets it appear after the next pick.
     */
    public void showClearButton(boolean show) {
        mShowClearButton = show;
        if (!mShowClearButton) {
            ibClear.setVisibility(GONE);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public boolean isFolded() {
        return mFolded;
    }

    /**
     * Every animated fold or unfold also disables this label and enables it again when its
     * animation ends.
     */
    public void setFoldEnabled(boolean enabled) {
        fold.setEnabled(enabled);
    }

    public boolean isFoldEnabled() {
        return fold.isEnabled();
    }

    /**
     * Chooses by the container's visibility, not mFolded; the container stays visible during a
     * fold animation, so a toggle at that point calls fold again.
     */
    public void toggle(boolean animated) {
        if (container.getVisibility() == View.GONE) {
            unfold(animated);
        } else {
            fold(animated);
        }
    }

    /**
     * Instant path: resets the pencil, hides the panel and shrinks this view back to its content
     * height. It needs layout params to be set, as they are once the view has a parent.
     */
    public void fold(boolean animated) {
        if (!animated) {
            vPencil.setAlpha(1.0f);
            vPencil.setRotation(0);
            container.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
            mFolded = true;
            return;
        }
        // Locks the fold label until the slide ends, so a second tap cannot start an overlapping
        // animation.
        fold.setEnabled(false);
        vPencil.animate().alpha(1.0f).rotation(0).setDuration(500)
                .setInterpolator(new DecelerateInterpolator(2f)).start();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_up);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Height and visibility change only after the slide-up, so the panel stays drawn
                // while it moves.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
                container.setVisibility(View.GONE);
                fold.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(animation);
        mFolded = true;
    }

    public String getStartDate() {
        return mFormat.format(mStart);
    }

    public String getEndDate() {
        return mFormat.format(mEnd);
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it changes this widget's range
     * without a refresh.
     */
    public Date getStartTime() {
        return mStart;
    }

    public Date getEndTime() {
        return mEnd;
    }

    /**
     * Height grows and the panel becomes visible before any animation, so the slide-down plays on
     * a laid-out container. The pencil fades out and turns to -45 degrees, the reverse of fold.
     */
    public void unfold(boolean animated) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        container.setVisibility(View.VISIBLE);
        if (!animated) {
            vPencil.setAlpha(0.0f);
            vPencil.setRotation(-45);
            mFolded = false;
            return;
        }
        fold.setEnabled(false);
        vPencil.animate().alpha(0.0f).rotation(-45).setDuration(500)
                .setInterpolator(new DecelerateInterpolator(2f)).start();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fold.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(animation);
        mFolded = false;
    }

    /**
     * Single commit point. It orders the pair, swapping them when start is after end and leaving
     * equal ones alone, then notifies the callback if one is set and otherwise only logs, and
     * finally refreshes the title and both labels.
     */
    public void onDatePicked() {
        if (mStart.after(mEnd)) {
            Date date = mStart;
            mStart = mEnd;
            mEnd = date;
        }
        if (mCallback != null) {
            mCallback.onDatePicked(mStart, mEnd);
        } else {
            Log.v("DatePickerView", "Callback не определен");
        }
        updateViews();
    }

    /**
     * The title joins the short numeric forms with " - ", while the labels use the long form.
     */
    protected void updateViews() {
        String text = String.format("%s - %s", getStartDate(), getEndDate());
        tvTitle.setText(text);
        tvStart.setText(mFormatLocal.format(mStart));
        tvEnd.setText(mFormatLocal.format(mEnd));
    }

    /**
     * Receives the range from onDatePicked, with from never after to.
     */
    public interface Callback {
        void onDatePicked(Date from, Date to);
    }

    /**
     * Source-only IntDef: it lets lint flag other ints passed to setDate but adds no runtime
     * check.
     */
    @IntDef({DAY, YESTERDAY, WEEK, TWO_WEEKS, MONTH, THREE_MONTHS})
    @Retention(RetentionPolicy.SOURCE)
    private @interface DatePickerConstant {
    }
}
