/*
 * Finds the invoice row's child views by id, fills its package-level fields and routes delete
 * clicks to deleteClicked. unbind clears those fields and detaches the click handler, and may run
 * only once.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class InvoiceRow_ViewBinding implements Unbinder {
  private InvoiceRow target;

  private View removeBtnView;

  public InvoiceRow_ViewBinding(InvoiceRow target) {
    // The row is its own root, because its constructor inflates the item layout into itself.
    this(target, target);
  }

  public InvoiceRow_ViewBinding(final InvoiceRow target, View source) {
    this.target = target;

    target.stringNumber = Utils.findRequiredViewAsType(source, R.id.string_number, "field 'stringNumber'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TFEditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TFEditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TFEditText.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TFEditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_del, "field 'removeBtn' and method 'deleteClicked'");
    target.removeBtn = view;
    removeBtnView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread's next pass, so a fast double tap calls deleteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stringNumber = null;
    target.goodsName = null;
    target.count = null;
    target.price = null;
    target.amount = null;
    target.removeBtn = null;

    // The button is held in its own field because target.removeBtn has just been cleared; removing
    // the listener stops later clicks from reaching the row.
    removeBtnView.setOnClickListener(null);
    removeBtnView = null;
  }
}
