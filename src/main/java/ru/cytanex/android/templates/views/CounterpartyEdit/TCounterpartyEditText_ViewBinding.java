/*
 * Connects TCounterpartyEditText's search and add buttons. The constructor finds both required
 * views and stores them on the target and in this object. It then attaches debouncing click
 * listeners that call search() and add(). unbind undoes this in reverse before the parent binding
 * is cleared.
 */
package ru.cytanex.android.templates.views.CounterpartyEdit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.views.TEditText_ViewBinding;

public class TCounterpartyEditText_ViewBinding extends TEditText_ViewBinding {
  private TCounterpartyEditText target;

  private View view7f0900ca;

  private View view7f0900b0;

  public TCounterpartyEditText_ViewBinding(TCounterpartyEditText target) {
    // The target view itself serves as the root in which the buttons are looked up.
    this(target, target);
  }

  public TCounterpartyEditText_ViewBinding(final TCounterpartyEditText target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_search_cp, "field 'btnSearch' and method 'search'");
    target.btnSearch = view;
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_cp, "field 'btnAdd' and method 'add'");
    target.btnAdd = view;
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    TCounterpartyEditText target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.btnAdd = null;

    // Detaching the listeners drops the views' references back to the target.
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;

    super.unbind();
  }
}
