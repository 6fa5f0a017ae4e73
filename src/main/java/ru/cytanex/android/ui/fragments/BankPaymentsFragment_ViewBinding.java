/*
 * Points a BankPaymentsFragment's list field and empty-text field at views found by id in an
 * inflated layout, and sets both fields back to null on unbind. The constructor throws if either
 * id is missing or has the wrong view type. unbind works only once; a second call throws.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class BankPaymentsFragment_ViewBinding implements Unbinder {
  private BankPaymentsFragment target;

  public BankPaymentsFragment_ViewBinding(BankPaymentsFragment target, View source) {
    this.target = target;

    target.paymentsTypeList = Utils.findRequiredViewAsType(source, R.id.list, "field 'paymentsTypeList'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    BankPaymentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentsTypeList = null;
    target.empty = null;
  }
}
