/*
 * Extends the base list binding with the date picker: the parent constructor binds the inherited
 * views first, then mDatePicker is looked up as a required DateRangePickerView.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.DateRangePickerView;

public class PetitionsListFragment_ViewBinding extends AbstractListFragment_ViewBinding {
  private PetitionsListFragment target;

  public PetitionsListFragment_ViewBinding(PetitionsListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.operations_date, "field 'mDatePicker'", DateRangePickerView.class);
  }

  @Override
  public void unbind() {
    PetitionsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;

    // The parent unbind runs last, after this class has cleared its own target and field.
    super.unbind();
  }
}
