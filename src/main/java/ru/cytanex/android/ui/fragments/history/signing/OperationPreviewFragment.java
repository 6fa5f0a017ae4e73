/*
 * Shows one payment as a full-width dialog. newInstance packs the Payment and a can-sign flag into
 * the arguments, and onCreate reads the payment back. onViewCreated fills the header views, then
 * setupInfoBlock adds one labelled row per known field. ButterKnife binds the views in
 * onCreateView, so neither the header nor the info block can be filled before that. When the
 * payment cannot be signed, a warning text is shown.
 */
package ru.cytanex.android.ui.fragments.history.signing;

import static ru.cytanex.android.utils.TypefacesImpl.SEMIBOLD;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.OperationViewBuilder;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.Payment;

public class OperationPreviewFragment extends DialogFragment {
    /**
     * Argument keys shared by newInstance and the reads in onCreate and onViewCreated; renaming
     * one side alone would lose the value.
     */
    private static final String EXTRA_OPERATION = "EXTRA_OPERATION";
    private static final String EXTRA_CAN_SIGN = "EXTRA_CAN_SIGN";
    /**
     * Read from the arguments in onCreate, so it is rebuilt from the Bundle when the fragment is
     * recreated.
     */
    protected Payment mOperation;
    /**
     * Set by ButterKnife.bind in onCreateView through the generated binding; these fields stay
     * null until then.
     */
    @BindView(R.id.operation_fields) public ViewGroup operationFields;
    @BindView(R.id.text_payment_number) TFTextView paymentNumber;
    @BindView(R.id.text_payment_payer) TFTextView payeeName;
    @BindView(R.id.text_payment_amount) CurrencyTextView amount;
    @BindView(R.id.text_payment_purpose) TFTextView purpose;
    @BindView(R.id.text_payment_warning) TFTextView warning;

    /**
     * The Payment goes into the Bundle as Serializable. canSign is only read in onViewCreated, to
     * decide whether to show the warning.
     */
    public static OperationPreviewFragment newInstance(Payment payment, boolean canSign) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_OPERATION, payment);
        arguments.putBoolean(EXTRA_CAN_SIGN, canSign);
        OperationPreviewFragment fragment = new OperationPreviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mOperation = (Payment) this.requireArguments().getSerializable(EXTRA_OPERATION);
        // Called in onCreate, before the dialog is built, so the FragmentDialog theme applies to
        // it.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_operation_preview, container, false);
        // The binding must happen here, before onViewCreated, which writes to every bound view.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The number is formatted into a fixed payment order title rather than a string resource.
        this.paymentNumber.setText(String.format("Платежное поручение №%1$s", this.mOperation.number));
        // Without a payee the name view keeps its layout text; the semibold typeface is set either
        // way.
        if (this.mOperation.payee != null)
            this.payeeName.setText(this.mOperation.payee.name);
        this.payeeName.setTypeface(TypefacesImpl.SEMIBOLD);
        this.amount.setText(String.valueOf(this.mOperation.amount), this.mOperation.currency);
        this.purpose.setText(this.mOperation.purpose);
        this.purpose.setTypeface(TypefacesImpl.SEMIBOLD);
        // The warning view only gets text when signing is not allowed; otherwise it keeps what the
        // layout sets.
        boolean canSign = this.requireArguments().getBoolean(EXTRA_CAN_SIGN);
        if (!canSign)
            this.warning.setText(R.string.operations_sign_warning);
        setupInfoBlock();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widens the dialog window to the parent width and fits the height to the content; done in
        // onResume, when the dialog and its window exist.
        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(params);
    }

    /**
     * Rows are added in a fixed order: document type, number, date, amount, purpose, payer
     * account, payee account, payee name. Each null field is skipped together with its separator,
     * and the leading separator is added whenever mOperation is set.
     */
    protected void setupInfoBlock() {
        if (this.mOperation != null) {
            OperationViewBuilder operationViewBuilder = new OperationViewBuilder(this.operationFields).addSeparator();
            if (this.mOperation.operationType != null) {
                // Any non-null operationType shows the same fixed payment order text; the type
                // value itself is not displayed.
                operationViewBuilder.addGroup(R.string.operation_preview_doc_type, SEMIBOLD, R.color.accent, "Платежное поручение", SEMIBOLD);
                operationViewBuilder.addSeparator(true, true);
            }
            if (this.mOperation.number != null) {
                operationViewBuilder.addGroup(R.string.operation_preview_number, SEMIBOLD, R.color.accent, this.mOperation.number, SEMIBOLD);
                operationViewBuilder.addSeparator(true, true);
            }
            if (this.mOperation.date != null) {
                String displayDate;
                try {
                    // If the server date cannot be parsed, the raw string is shown instead of
                    // leaving the row out.
                    displayDate = DateUtils.serverToLocalExtended(this.mOperation.date);
                } catch (ParseException e) {
                    displayDate = this.mOperation.date;
                }
                operationViewBuilder.addGroup(R.string.operation_preview_date, SEMIBOLD, R.color.accent, displayDate, SEMIBOLD);
                operationViewBuilder.addSeparator(true, true);
            }
            if (this.mOperation.amount != null) {
                // Amount and currency are joined with one space here, unlike the header, which
                // passes them separately to CurrencyTextView.
                operationViewBuilder.addGroup(R.string.operation_preview_amount, SEMIBOLD, R.color.accent, this.mOperation.amount + " " + this.mOperation.currency, SEMIBOLD);
                operationViewBuilder.addSeparator(true, true);
            }
            if (this.mOperation.purpose != null) {
                operationViewBuilder.addGroup(R.string.operation_preview_purpose, SEMIBOLD, R.color.accent, this.mOperation.purpose, SEMIBOLD);
                operationViewBuilder.addSeparator(true, true);
            }
            // Each link of payer, account and number is checked, so a partial payer object skips
            // the row instead of throwing.
            if (this.mOperation.payer != null && this.mOperation.payer.account != null && this.mOperation.payer.account.number != null) {
                operationViewBuilder.addGroup(R.string.operation_preview_payer_account, SEMIBOLD, R.color.accent, this.mOperation.payer.account.number, SEMIBOLD);
                operationViewBuilder.addSeparator(true, true);
            }
            // Payee account and payee name are checked on their own, so either row can appear
            // without the other.
            if (this.mOperation.payee != null) {
                if (this.mOperation.payee.account != null && this.mOperation.payee.account.number != null) {
                    operationViewBuilder.addGroup(R.string.operation_preview_payee_account, SEMIBOLD, R.color.accent, this.mOperation.payee.account.number, SEMIBOLD);
                    operationViewBuilder.addSeparator(true, true);
                }
                if (this.mOperation.payee.name != null) {
                    operationViewBuilder.addGroup(R.string.operation_preview_name, SEMIBOLD, R.color.accent, this.mOperation.payee.name, SEMIBOLD);
                    operationViewBuilder.addSeparator(true, true);
                }
            }
        }
    }
}
