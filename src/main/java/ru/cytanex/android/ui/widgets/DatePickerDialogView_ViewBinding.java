/*
 * Looks up the dialog's picker and two buttons by id, assigns them to its public fields, and
 * clears them again on unbind.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class DatePickerDialogView_ViewBinding implements Unbinder {
  private DatePickerDialogView target;

  public DatePickerDialogView_ViewBinding(DatePickerDialogView target) {
    // Searches from the window's decor view, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DatePickerDialogView_ViewBinding(DatePickerDialogView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.date_picker_button_positive, "field 'btnPositive'", Button.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.date_picker_button_negative, "field 'btnNegative'", Button.class);
  }

  @Override
  public void unbind() {
    DatePickerDialogView target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.btnPositive = null;
    target.btnNegative = null;
  }
}
