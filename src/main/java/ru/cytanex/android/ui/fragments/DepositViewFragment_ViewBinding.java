/*
 * Binds the ten detail views of DepositViewFragment by resource id into the fragment's fields, and
 * clears them all again on unbind. The ButterKnife.bind call in onCreateView creates one binding
 * for each inflated view.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class DepositViewFragment_ViewBinding implements Unbinder
{
    private DepositViewFragment target;

    public DepositViewFragment_ViewBinding(DepositViewFragment target, View source)
    {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type. The quoted
        // field name is used in that error message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.deposit_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.deposit_number, "field 'tvNumber'", TextView.class);
        target.tvContractDateOpen = Utils.findRequiredViewAsType(source, R.id.deposit_contract_date_open, "field 'tvContractDateOpen'", TextView.class);
        target.tvContractDateCloseTitle = Utils.findRequiredViewAsType(source, R.id.deposit_contract_date_close_title, "field 'tvContractDateCloseTitle'", TextView.class);
        target.tvContractDateClose = Utils.findRequiredViewAsType(source, R.id.deposit_contract_date_close, "field 'tvContractDateClose'", TextView.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.deposit_contract_period, "field 'tvPeriod'", TextView.class);
        target.tvMinBalance = Utils.findRequiredViewAsType(source, R.id.deposit_min_balance, "field 'tvMinBalance'", CurrencyTextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.deposit_rest_amount, "field 'tvBalance'", CurrencyTextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.deposit_rate, "field 'tvRate'", TextView.class);
        target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.deposit_account_number, "field 'tvAccountNumber'", TextView.class);
    }

    @Override
    public void unbind()
    {
        DepositViewFragment target = this.target;
        // A second unbind throws, because target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind fails at the check above.
        this.target = null;

        target.tvName = null;
        target.tvNumber = null;
        target.tvContractDateOpen = null;
        target.tvContractDateCloseTitle = null;
        target.tvContractDateClose = null;
        target.tvPeriod = null;
        target.tvMinBalance = null;
        target.tvBalance = null;
        target.tvRate = null;
        target.tvAccountNumber = null;
    }
}
