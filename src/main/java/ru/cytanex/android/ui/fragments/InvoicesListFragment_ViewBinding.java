/*
 * ButterKnife binding for InvoicesListFragment: the constructor looks up the list, the empty text
 * and the filter picker in the inflated view and stores them on the fragment, and unbind nulls
 * them again.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;

public class InvoicesListFragment_ViewBinding implements Unbinder {
  private InvoicesListFragment target;

  public InvoicesListFragment_ViewBinding(InvoicesListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all three views.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", OperationsDatePicker.class);
  }

  @Override
  public void unbind() {
    InvoicesListFragment target = this.target;
    // A second unbind call throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.empty = null;
    target.filter = null;
  }
}
