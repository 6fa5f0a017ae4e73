/*
 * Fills the statement fragment's date picker and list fields from the inflated layout. unbind sets
 * both fields back to null, and a second unbind throws IllegalStateException.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.DateRangePickerView;

public class AccountStatementFragment_ViewBinding implements Unbinder {
  private AccountStatementFragment target;

  public AccountStatementFragment_ViewBinding(AccountStatementFragment target, View source) {
    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.account_statement_date, "field 'datePicker'", DateRangePickerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    AccountStatementFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.datePicker = null;
    target.list = null;
  }
}
