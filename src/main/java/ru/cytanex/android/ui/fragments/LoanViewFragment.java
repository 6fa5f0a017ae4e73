/*
 * Displays one loan's details in read-only fields. newInstance parks the loan in a static field.
 * onCreateView moves it into mLoan on the first build, or puts mLoan back into the static field
 * when the view is rebuilt. It then fills every field from that loan and clears the static field.
 * Server dates are converted for display, with the raw string shown if parsing fails, and the
 * partial payment panel is hidden when the loan has none.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Loan;

public class LoanViewFragment extends BaseFragment {

    /**
     * Hand-off slot between newInstance and the first onCreateView; it holds a value only between
     * those two calls or during a view build.
     */
    private static Loan sLoan;

    /** The loan this fragment was created with, kept for later view re-creation. */
    private Loan mLoan;

    @BindView(R.id.loan_name)
    public TextView tvName;
    @BindView(R.id.loan_partial_payment_panel)
    public View partialPanel;
    @BindView(R.id.loan_next_amount)
    public CurrencyTextView tvNextAmount;
    @BindView(R.id.loan_contract_number)
    public TextView tvContractNumber;
    @BindView(R.id.loan_contract_date_open)
    public TextView tvContractDateOpen;
    @BindView(R.id.loan_contract_date_close)
    public TextView tvContractDateClose;
    @BindView(R.id.loan_rate)
    public TextView tvRate;
    @BindView(R.id.loan_penalty)
    public TextView tvPenalty;
    @BindView(R.id.min_balance)
    public CurrencyTextView tvAmount;
    @BindView(R.id.loan_rest_amount)
    public CurrencyTextView tvRestAmount;
    @BindView(R.id.loan_next_date)
    public TextView tvNextDate;

    public static Fragment newInstance(Loan loan) {
        sLoan = loan;
        return new LoanViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_view, container, false);
        ButterKnife.bind(this, view);
        // On the first build mLoan is empty and takes the loan from newInstance. On a rebuild the
        // static slot was already cleared, so mLoan is copied back for the code below, which reads
        // sLoan.
        if (mLoan == null) {
            mLoan = sLoan;
        } else {
            sLoan = mLoan;
        }
        tvName.setText(sLoan.name);
        if (sLoan.partialPayment != null) {
            // The shown next payment is principal plus calculated interest, e.g. 1000 and 50 give
            // the text "1050.0".
            tvNextAmount.setText(String.valueOf(sLoan.partialPayment.amount.doubleValue() + sLoan.calcInterestAmount.doubleValue()), sLoan.currency);
            try {
                // If the server date does not parse, the raw string is shown unchanged; the same
                // fallback is used for both contract dates below.
                tvNextDate.setText(DateUtils.serverToLocalExtended(sLoan.partialPayment.date));
            } catch (ParseException e) {
                tvNextDate.setText(sLoan.partialPayment.date);
            }
        } else {
            partialPanel.setVisibility(View.GONE);
        }
        tvContractNumber.setText(sLoan.contractNumber);
        try {
            tvContractDateOpen.setText(DateUtils.serverToLocalExtended(sLoan.contractDate));
        } catch (ParseException e) {
            tvContractDateOpen.setText(sLoan.contractDate);
        }
        try {
            tvContractDateClose.setText(DateUtils.serverToLocalExtended(sLoan.endDate));
        } catch (ParseException e) {
            tvContractDateClose.setText(sLoan.endDate);
        }
        tvRate.setText(ResourceUtils.convertRate(getContext().getResources(), sLoan.rate));
        tvPenalty.setText(ResourceUtils.amountFormat(sLoan.penalty.doubleValue()));
        tvAmount.setText(sLoan.amount, sLoan.currency);
        tvRestAmount.setText(String.valueOf(sLoan.restAmount), sLoan.currency);
        // Cleared so the static field does not hold the loan after the view is built.
        sLoan = null;
        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_loan);
            toolbar.setVisibilityFlags(3);
        }
    }
}
