/*
 * Generated ButterKnife binding that looks up the six views by id in the inflated layout, stores
 * them in the fragment's fields, and clears them again in unbind.
 */
package ru.cytanex.android.ui.fragments.history.signing;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class OperationPreviewFragment_ViewBinding implements Unbinder {
  private OperationPreviewFragment target;

  public OperationPreviewFragment_ViewBinding(OperationPreviewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or its view has another type;
    // the quoted field name is used in that error.
    target.operationFields = Utils.findRequiredViewAsType(source, R.id.operation_fields, "field 'operationFields'", ViewGroup.class);
    target.paymentNumber = Utils.findRequiredViewAsType(source, R.id.text_payment_number, "field 'paymentNumber'", TFTextView.class);
    target.payeeName = Utils.findRequiredViewAsType(source, R.id.text_payment_payer, "field 'payeeName'", TFTextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.text_payment_amount, "field 'amount'", CurrencyTextView.class);
    target.purpose = Utils.findRequiredViewAsType(source, R.id.text_payment_purpose, "field 'purpose'", TFTextView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.text_payment_warning, "field 'warning'", TFTextView.class);
  }

  @Override
  public void unbind() {
    OperationPreviewFragment target = this.target;
    // A second unbind finds target already null and throws, since the reference is cleared before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the views of the old layout.
    target.operationFields = null;
    target.paymentNumber = null;
    target.payeeName = null;
    target.amount = null;
    target.purpose = null;
    target.warning = null;
  }
}
