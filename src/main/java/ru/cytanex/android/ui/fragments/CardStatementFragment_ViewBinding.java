/*
 * Binds a CardStatementFragment to its layout by looking up the date picker, the list and the
 * empty-state text by id, throwing at once if any is missing or has another type. unbind sets the
 * three fields to null and throws if called a second time.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.DateRangePickerView;

public class CardStatementFragment_ViewBinding implements Unbinder {
  private CardStatementFragment target;

  public CardStatementFragment_ViewBinding(CardStatementFragment target, View source) {
    this.target = target;

    // No click handlers are bound here; the fragment wires the picker callback and the list clicks
    // itself.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.account_statement_date, "field 'datePicker'", DateRangePickerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    CardStatementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.list = null;
    target.empty = null;
  }
}
