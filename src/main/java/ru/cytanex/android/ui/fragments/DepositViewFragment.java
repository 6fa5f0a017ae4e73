/*
 * Shows the details of one deposit: name, contract number, open and close dates, duration, minimum
 * and current balance, rate and account. newInstance hands the deposit over through the static
 * sDeposit. The first onCreateView copies it into the instance field _deposit and clears the
 * static, so later view creations of the same instance read _deposit instead. The toolbar title
 * depends on the current customer's type, read from the injected DataManager.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Deposit;

public class DepositViewFragment extends BaseFragment
{
    private static Deposit sDeposit;

    private Deposit _deposit;

    /**
     * The deposit is passed through the static field, not through fragment arguments.
     */
    public static Fragment newInstance(Deposit deposit)
    {
        sDeposit = deposit;
        return new DepositViewFragment();
    }

    @Inject
    public DataManager _dataManager;

    @BindView(R.id.deposit_name)
    public TextView tvName;

    @BindView(R.id.deposit_number)
    public TextView tvNumber;

    @BindView(R.id.deposit_contract_date_open)
    public TextView tvContractDateOpen;

    @BindView(R.id.deposit_contract_date_close_title)
    public TextView tvContractDateCloseTitle;

    @BindView(R.id.deposit_contract_date_close)
    public TextView tvContractDateClose;

    @BindView(R.id.deposit_contract_period)
    public TextView tvPeriod;

    @BindView(R.id.deposit_min_balance)
    public CurrencyTextView tvMinBalance;

    @BindView(R.id.deposit_rest_amount)
    public CurrencyTextView tvBalance;

    @BindView(R.id.deposit_rate)
    public TextView tvRate;

    @BindView(R.id.deposit_account_number)
    public TextView tvAccountNumber;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
    {
        LayoutInflater subInflater = LayoutInflater.from(getContext());
        View view = subInflater.inflate(R.layout.fragment_deposit_view, group, false);
        ButterKnife.bind(this, view);

        // _deposit stays on the instance after the first view creation, so recreating the view of
        // the same fragment reuses it even though sDeposit was cleared.
        if (_deposit == null)
        {
            _deposit = sDeposit;
        }
        // Writes the chosen deposit back into the static, so the code below reads sDeposit on both
        // the first and later passes.
        sDeposit = _deposit;

        tvName.setText(sDeposit.name);
        tvNumber.setText(sDeposit.contractNumber);

        try
        {
            // If the server date cannot be parsed, the raw string is shown instead.
            tvContractDateOpen.setText(DateUtils.serverToLocalExtended(sDeposit.contractDate));
        } catch (ParseException e)
        {
            tvContractDateOpen.setText(sDeposit.contractDate);
        }

        // An empty or null endDate hides both the close-date label and its value.
        if (!TextUtils.isEmpty(sDeposit.endDate))
        {
            try
            {
                tvContractDateClose.setText(DateUtils.serverToLocalExtended(sDeposit.endDate));
            } catch (ParseException e)
            {
                tvContractDateClose.setText(sDeposit.endDate);
            }
        } else
        {
            tvContractDateCloseTitle.setVisibility(View.GONE);
            tvContractDateClose.setVisibility(View.GONE);
        }

        tvPeriod.setText(sDeposit.duration);

        // The currency views take the amount and the currency code together.
        tvMinBalance.setText(sDeposit.minBalance, sDeposit.currency);
        tvBalance.setText(sDeposit.balance, sDeposit.currency);
        tvRate.setText(ResourceUtils.convertRate(getContext().getResources(), sDeposit.rate));
        tvAccountNumber.setText(sDeposit.account);

        // Cleared once the views are filled, so the static no longer holds the deposit and only
        // _deposit keeps it.
        sDeposit = null;

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        if (toolbar != null)
        {
            // Every type other than "corporate", including a null type, gets title_deposit_2.
            if (!"corporate".equals(_dataManager.getCurrentCustomer().type))
            {
                toolbar.setTitle(R.string.title_deposit_2);
            } else
            {
                toolbar.setTitle(R.string.title_deposit);
            }
            toolbar.setVisibilityFlags(3);
        }
    }
}
