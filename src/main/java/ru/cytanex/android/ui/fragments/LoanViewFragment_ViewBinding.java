/*
 * ButterKnife binding for LoanViewFragment: the constructor finds the eleven views of the loan
 * layout and assigns them to the fragment's public fields, and unbind sets them back to null so
 * the fragment no longer holds the view tree.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class LoanViewFragment_ViewBinding implements Unbinder {
  private LoanViewFragment target;

  public LoanViewFragment_ViewBinding(LoanViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.loan_name, "field 'tvName'", TextView.class);
    // The panel is used only for its visibility, so it is bound as a plain View without a type
    // check.
    target.partialPanel = Utils.findRequiredView(source, R.id.loan_partial_payment_panel, "field 'partialPanel'");
    target.tvNextAmount = Utils.findRequiredViewAsType(source, R.id.loan_next_amount, "field 'tvNextAmount'", CurrencyTextView.class);
    target.tvContractNumber = Utils.findRequiredViewAsType(source, R.id.loan_contract_number, "field 'tvContractNumber'", TextView.class);
    target.tvContractDateOpen = Utils.findRequiredViewAsType(source, R.id.loan_contract_date_open, "field 'tvContractDateOpen'", TextView.class);
    target.tvContractDateClose = Utils.findRequiredViewAsType(source, R.id.loan_contract_date_close, "field 'tvContractDateClose'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.loan_rate, "field 'tvRate'", TextView.class);
    target.tvPenalty = Utils.findRequiredViewAsType(source, R.id.loan_penalty, "field 'tvPenalty'", TextView.class);
    // The total amount field is bound to the min_balance id, so that id must exist in the loan
    // layout.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.min_balance, "field 'tvAmount'", CurrencyTextView.class);
    target.tvRestAmount = Utils.findRequiredViewAsType(source, R.id.loan_rest_amount, "field 'tvRestAmount'", CurrencyTextView.class);
    target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.loan_next_date, "field 'tvNextDate'", TextView.class);
  }

  @Override
  public void unbind() {
    LoanViewFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.partialPanel = null;
    target.tvNextAmount = null;
    target.tvContractNumber = null;
    target.tvContractDateOpen = null;
    target.tvContractDateClose = null;
    target.tvRate = null;
    target.tvPenalty = null;
    target.tvAmount = null;
    target.tvRestAmount = null;
    target.tvNextDate = null;
  }
}
