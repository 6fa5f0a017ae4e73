/*
 * Shows a full-screen dialog that states the maximum statement period in months, with a dismiss
 * button and a tappable link. newInstance sets the callback, context and month count directly on
 * the instance and also saves the month count in the arguments. When the system rebuilds the
 * fragment with its empty constructor, those fields start out null, so onCreate falls back to the
 * host activity and to the arguments. onStart stretches the window to fill its parent.
 * onCreateView inflates the layout, styles the system bars, binds the three views and wires both
 * clicks.
 */
package ru.cytanex.android.ui.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.ui.widgets.TFTextView;

public class DialogStatementMaxPeriodFragment extends DialogFragment {

    /**
     * The three view fields are filled by ButterKnife.bind in onCreateView and stay null before
     * that call.
     */
    @BindView(R.id.dialog_positive_button)
    TFButton button;
    @BindView(R.id.dialog_message)
    TFTextView dialogMessage;
    @BindView(R.id.dialog_message_link)
    TFTextView link;

    private static final String ARG_MAX_MONTHS_PERIOD = "maxMonthsPeriod";

    private Integer maxMonthsPeriod;
    View root;
    Context context;

    /**
     * The callback is not stored in the arguments, so it is null after the fragment is rebuilt.
     * The link click checks for that.
     */
    Callback callback;

    /**
     * Callback, context and maxMonthsPeriod are set as plain fields; maxMonthsPeriod is also kept in the arguments.
     * maxMonthsPeriod must be non-null because onCreateView calls toString on it.
     */
    public static DialogStatementMaxPeriodFragment newInstance(Callback callback, Context context, Integer maxMonthsPeriod) {
        DialogStatementMaxPeriodFragment fragment = new DialogStatementMaxPeriodFragment();
        fragment.callback = callback;
        fragment.maxMonthsPeriod = maxMonthsPeriod;
        fragment.context = context;
        Bundle args = new Bundle();
        args.putSerializable(ARG_MAX_MONTHS_PERIOD, maxMonthsPeriod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. MATCH_PARENT in both directions makes the dialog
        // cover the whole screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is null when the fragment was not built through newInstance, so the host
        // activity is used instead.
        if (context == null) context = getActivity();
        // The value is read from the arguments only when the field was not set directly, so a
        // value passed to newInstance wins.
        if (maxMonthsPeriod == null && getArguments() != null) maxMonthsPeriod = (Integer) getArguments().getSerializable(ARG_MAX_MONTHS_PERIOD);
        // This has to run in onCreate, before the dialog is created, for the full-screen theme to
        // take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the stored context rather than the given inflater, and with
        // no parent, so no layout params come from the container.
        root = LayoutInflater.from(context).inflate(R.layout.dialog_statement_max_period, null);

        // Light bar appearance draws the status and navigation bar icons in dark colours, to match
        // the white navigation bar set below.
        WindowCompat.getInsetsController(getDialog().getWindow(), getDialog().getWindow().getDecorView()).setAppearanceLightNavigationBars(true);
        WindowCompat.getInsetsController(getDialog().getWindow(), getDialog().getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        getDialog().getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        // The translucent flags are cleared so that the navigation bar colour set above is
        // actually drawn.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ButterKnife.bind(this, root);
        // The month count is put into the format resource as a string; for example, 6 fills the
        // placeholder with "6".
        dialogMessage.setText(String.format(context.getString(R.string.account_statement_max_period_dialog_content), maxMonthsPeriod.toString()));
        button.setOnClickListener(v -> dismiss());
        link.setOnClickListener(v -> {
            if (callback != null) callback.onClickLink();
        });
        return root;
    }

    public interface Callback {
        void onClickLink();
    }
}
