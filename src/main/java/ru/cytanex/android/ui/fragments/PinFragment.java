/*
 * Shows a four-digit PIN keypad and reports the entered PIN, or a mismatch, to a Callback.
 * onCreateView attaches every keypad child to onClick and builds two rows of four points, with the
 * enroll row at full scale and the confirm row shrunk. setMode must run after onCreateView,
 * because it writes to the bound title and rows and creates the PinHelper that key presses feed. A
 * digit key lights a point in the row chosen by mPinIndex, and in enroll mode the helper's onNext
 * moves input to the confirm row with a scale animation. C resets everything and X removes the
 * last digit.
 */
package ru.cytanex.android.ui.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CompoundTextView;
import ru.cytanex.android.utils.PinHelper;

/**
 * Кастомный фрагмент для ввода и подтверждения пин-кода.
 */
public class PinFragment extends Fragment implements View.OnClickListener {
    /**
     * Callback через который текущее активити получает события от данного фрагмента (успешный ввод кода).
     */
    @Nullable
    private Callback mCallback;

    /**
     * Вспомогательный класс для фрагмента.
     */
    private PinHelper mPinHelper;

    /**
     * Текущий режим работы фрагмента (регистрация или авторизация).
     */
    private @Mode
    int mMode = -1;

    /**
     * Текущий индекс таба (0 - ввод кода при регистрации, 1 - подтверждение кода при регистрации).
     */
    private int mPinIndex = 0;

    /**
     * Максимальное количество вводимых символов.
     */
    private static final int PIN_LENGTH = 4;

    /**
     * Целевой коэффициент масштабирования точек для режима регистрации.
     */
    private static final float PIN_BUTTONS_SCALE_MAX = 1.0f;

    /**
     * Целевой коэффициент масштабирования точек для режима подтверждения.
     */
    private static final float PIN_BUTTONS_SCALE_MIN = 0.6f;


    /**
     * Продолжительность анимации масштабирования точек.
     */
    private static final long ANIM_SCALE_DURATION = 350;

    /**
     * Интерполятор, используемый во время анимации.
     */
    private TimeInterpolator mScaleInterpolator = new DecelerateInterpolator(2.5f);
    /**
     * Kept so that a running scale animation is cancelled before a new one starts.
     */
    private AnimatorSet mScaleAnim;

    @BindView(R.id.pin_fragment_title)
    TextView title;

    @BindView(R.id.pin_layout_points_enroll)
    LinearLayout layoutPointsEnroll;

    @BindView(R.id.pin_layout_points_confirm)
    LinearLayout layoutPointsConfirm;

    /**
     * Every child of this group must be a CompoundTextView, because both the layout listener and
     * onClick cast to it.
     */
    @BindView(R.id.pin_layout_buttons)
    ViewGroup layoutButtons;

    /**
     * Point views of each row, indexed by digit position; an enabled point marks an entered digit
     * and a disabled one an empty slot.
     */
    private ImageView[] mPointsEnroll;
    private ImageView[] mPointsConfirm;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pin, container, false);
        // Binding must come before the code below, which reads layoutButtons and both point rows.
        ButterKnife.bind(this, view);

        for (int i = 0, size = layoutButtons.getChildCount(); i < size; i++) {
            layoutButtons.getChildAt(i).setOnClickListener(this);
        }

        // The text size can only be set once the children have measured heights; on API 16 and up
        // the listener removes itself, so it runs after the first layout pass only.
        layoutButtons.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layoutButtons.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                for (int i = 0, size = layoutButtons.getChildCount(); i < size; i++) {
                    final CompoundTextView child = (CompoundTextView) layoutButtons.getChildAt(i);
                    // The text is a third of the button height in pixels, using integer division:
                    // a 130 px button gets 43 px text.
                    child.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, child.getMeasuredHeight() / 3);
                }
            }
        });

        // The point rows are built in code so that their count follows PIN_LENGTH; each point
        // starts disabled, meaning empty.
        mPointsEnroll = new ImageView[PIN_LENGTH];
        mPointsConfirm = new ImageView[PIN_LENGTH];
        final Context context = getContext();
        final int pinPointSize = getResources().getDimensionPixelSize(R.dimen.pin_point_size);
        for (int i = 0; i < PIN_LENGTH; i++) {
            ImageView child = new ImageView(context);
            child.setBackgroundResource(R.drawable.pin_point);
            child.setEnabled(false);
            layoutPointsEnroll.addView(child, new ViewGroup.LayoutParams(pinPointSize, pinPointSize));
            mPointsEnroll[i] = child;

            child = new ImageView(context);
            child.setBackgroundResource(R.drawable.pin_point);
            child.setEnabled(false);
            layoutPointsConfirm.addView(child, new ViewGroup.LayoutParams(pinPointSize, pinPointSize));
            mPointsConfirm[i] = child;
        }

        // Start state is the enroll row at full size and the confirm row at 0.6 scale; confirmPin
        // and reset animate between this state and its swap.
        layoutPointsEnroll.setScaleX(PIN_BUTTONS_SCALE_MAX);
        layoutPointsEnroll.setScaleY(PIN_BUTTONS_SCALE_MAX);
        layoutPointsConfirm.setScaleX(PIN_BUTTONS_SCALE_MIN);
        layoutPointsConfirm.setScaleY(PIN_BUTTONS_SCALE_MIN);

        return view;
    }

    /**
     * Установить текущий callback для данного фрагмента.
     */
    public void setCallback(final Callback callback) {
        mCallback = callback;
    }

    @IntDef({MODE_ENROLL, MODE_AUTH})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Mode {
    }

    /**
     * Костанта режима для регистрации.
     */
    public static final int MODE_ENROLL = 0;

    /**
     * Константа режима для входа.
     */
    public static final int MODE_AUTH = 1;

    /**
     * Команда установить текущий режим.
     */
    public void setMode(@Mode final int mode) {
        // Both branches write to bound views, so this must follow onCreateView; calling it again
        // replaces the helper but does not clear points already lit.
        mMode = mode;
        switch (mode) {
            case MODE_ENROLL:
                // Enroll mode builds the helper with 2 where auth mode uses 1; onNext switches to
                // the confirm row, and onCompleted reports either an error or the input at index
                // 0.
                mPinHelper = new PinHelper(2, PIN_LENGTH);
                mPinHelper.setCallback(new PinHelper.Callback() {
                    @Override
                    public void onNext(final String text, final int length) {
                        confirmPin();
                    }

                    @Override
                    public void onCompleted(final boolean result) {
                        if (!result) {
                            if (mCallback != null) {
                                mCallback.onPinError();
                            }
                        } else {
                            mCallback.onPinCompleted(mPinHelper.getInput(0));
                        }
                    }
                });

                // The confirm row is made visible only in enroll mode.
                layoutPointsConfirm.setVisibility(View.VISIBLE);
                break;

            case MODE_AUTH:
                // Auth mode ignores onNext, so every digit stays on the enroll row, and it reports
                // a result only when a callback is set.
                mPinHelper = new PinHelper(1, PIN_LENGTH);
                mPinHelper.setCallback(new PinHelper.Callback() {
                    @Override
                    public void onNext(final String text, final int length) {
                    }

                    @Override
                    public void onCompleted(final boolean result) {
                        if (mCallback != null) {
                            if (result) {
                                mCallback.onPinCompleted(mPinHelper.getInput(0));
                            } else {
                                mCallback.onPinError();
                            }
                        }
                    }
                });

                title.setText(R.string.login_pin);
                break;
        }
    }

    /**
     * Обработчик событий от 'clickable'-вьюшек панели клавиатуры.
     */
    @Override
    public void onClick(final View v) {
        // Every key press gets a keyboard haptic tick before it is handled.
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        final CompoundTextView item = (CompoundTextView) v;
        switch (item.getId()) {
            case R.id.pin_fragment_button_c:
                reset();
                break;

            case R.id.pin_fragment_button_x:
                deleteLast();
                break;

            default:
                // Any key other than C and X is a digit, and its text is passed on as the letter.
                append(item.getText());
                break;
        }
    }

    /**
     * Добавить букву и передать её в {@link PinHelper}.
     */
    private void append(final String letter) {
        // The index is read before the helper's append, so the point lit is the one at the
        // helper's index before this digit: if the helper reports 2, the third point of the
        // current row lights.
        final int index = mPinHelper.getCurrentIndex();
        // mPinIndex picks the row, 0 for enroll and 1 for confirm; any other value lights nothing
        // but still passes the digit to the helper.
        switch (mPinIndex) {
            case 0:
                mPointsEnroll[index].setEnabled(true);
                break;
            case 1:
                mPointsConfirm[index].setEnabled(true);
                break;
        }

        mPinHelper.append(letter);
    }

    /**
     * Удалить последнюю букву через {@link PinHelper}.
     */
    private void deleteLast() {
        // If the helper reports that nothing was removed, no point changes.
        if (!mPinHelper.deleteLast()) {
            return;
        }

        // Here the index is read after the deletion, and the point at that index in the current
        // row is switched off.
        final int index = mPinHelper.getCurrentIndex();
        switch (mPinIndex) {
            case 0:
                mPointsEnroll[index].setEnabled(false);
                break;
            case 1:
                mPointsConfirm[index].setEnabled(false);
                break;
        }
    }

    /**
     * Аимации перехода с таба регистрации во вкладку подтверждения.
     */
    private void confirmPin() {
        title.setText(R.string.pin_repeat);
        // Advancing mPinIndex sends later digits to the confirm row; the rows then swap scales,
        // with enroll shrinking to 0.6 and confirm growing to 1.0.
        mPinIndex++;
        runPointsAnimation(PIN_BUTTONS_SCALE_MIN, PIN_BUTTONS_SCALE_MAX);
    }

    /**
     * Анимация масштабирования точек: first - для точек ввода, second - для точек подтверждения.
     */
    private void runPointsAnimation(final float first, final float second) {
        // A call during a running animation cancels it; the new one starts from the current scales.
        if (mScaleAnim != null && mScaleAnim.isRunning()) {
            mScaleAnim.cancel();
        }

        final ObjectAnimator enrollX = ObjectAnimator.ofFloat(layoutPointsEnroll, "scaleX",
                layoutPointsEnroll.getScaleX(), first);
        final ObjectAnimator enrollY = ObjectAnimator.ofFloat(layoutPointsEnroll, "scaleY",
                layoutPointsEnroll.getScaleY(), first);
        final ObjectAnimator confirmX = ObjectAnimator.ofFloat(layoutPointsConfirm, "scaleX",
                layoutPointsConfirm.getScaleX(), second);
        final ObjectAnimator confirmY = ObjectAnimator.ofFloat(layoutPointsConfirm, "scaleY",
                layoutPointsConfirm.getScaleY(), second);

        mScaleAnim = new AnimatorSet();
        mScaleAnim.playTogether(enrollX, enrollY, confirmX, confirmY);
        mScaleAnim.setDuration(ANIM_SCALE_DURATION);
        mScaleAnim.setInterpolator(mScaleInterpolator);

        mScaleAnim.start();
    }

    /**
     * Сбросить на таб регистрации.
     */
    public void reset() {
        // Clears the helper, returns to the first row and empties all eight points, whatever the
        // mode.
        mPinHelper.reset();
        mPinIndex = 0;

        // Both arrays have PIN_LENGTH entries, so one loop clears both rows.
        for (int i = 0, length = mPointsEnroll.length; i < length; i++) {
            mPointsEnroll[i].setEnabled(false);
            mPointsConfirm[i].setEnabled(false);
        }

        // Only enroll mode animates the rows back to the start state; before setMode, mMode is -1
        // and neither case runs.
        switch (mMode) {
            case MODE_ENROLL:
                title.setText(R.string.pin_assign);
                runPointsAnimation(PIN_BUTTONS_SCALE_MAX, PIN_BUTTONS_SCALE_MIN);
                break;

            case MODE_AUTH:
                title.setText(R.string.login_pin);
                break;
        }
    }

    /**
     * Callback интерфейс для связи между {@link PinFragment} и владеющим им composite'ом
     * ({@link androidx.fragment.app.FragmentActivity}).
     */
    public interface Callback {
        /**
         * Событие, когда пин был подтвержден.
         *
         * @param pin введенный пин, четыре символа.
         */
        void onPinCompleted(final String pin);

        /**
         * Ошибка, переданный пин не подходит для авторизации (не совпадает с ранее сгенерированным паролем).
         */
        void onPinError();
    }
}
