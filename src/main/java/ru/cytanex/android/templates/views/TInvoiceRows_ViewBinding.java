/*
 * Binds the rows container and the add-row button of the invoice rows view by id, and makes a
 * click on the button call addRow through a DebouncingOnClickListener. unbind clears both fields,
 * detaches that click listener and throws IllegalStateException if the bindings were already
 * cleared.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TInvoiceRows_ViewBinding implements Unbinder {
  private TInvoiceRows target;

  /**
   * Held apart from the target's field so unbind can still remove the click listener after the
   * target reference is dropped.
   */
  private View viewAddRow;

  public TInvoiceRows_ViewBinding(TInvoiceRows target) {
    this(target, target);
  }

  public TInvoiceRows_ViewBinding(final TInvoiceRows target, View source) {
    this.target = target;

    View view;
    target.rowsContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rowsContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.add_row, "field 'addBut' and method 'addRow'");
    target.addBut = view;
    viewAddRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addRow();
      }
    });
  }

  @Override
  public void unbind() {
    TInvoiceRows target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowsContainer = null;
    target.addBut = null;

    viewAddRow.setOnClickListener(null);
    viewAddRow = null;
  }
}
