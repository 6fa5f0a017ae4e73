/*
 * Binds the list view and the empty-text view of UserPaymentsFragment into its public fields. Both
 * must be present with the expected types, or binding fails. unbind sets them to null and throws
 * if it is called twice.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class UserPaymentsFragment_ViewBinding implements Unbinder {
  private UserPaymentsFragment target;

  public UserPaymentsFragment_ViewBinding(UserPaymentsFragment target, View source) {
    this.target = target;

    target.paymentsTypeList = Utils.findRequiredViewAsType(source, R.id.list, "field 'paymentsTypeList'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the views can still be
    // nulled on it.
    UserPaymentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentsTypeList = null;
    target.empty = null;
  }
}
