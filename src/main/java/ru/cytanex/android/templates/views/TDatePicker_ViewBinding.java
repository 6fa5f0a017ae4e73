/*
 * Fills the date picker's label and date text fields from the views with ids label and date_text
 * under the given root, and clears them on unbind. The one-argument constructor searches the
 * picker itself, and a second unbind throws IllegalStateException.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TDatePicker_ViewBinding implements Unbinder {
  private TDatePicker target;

  public TDatePicker_ViewBinding(TDatePicker target) {
    this(target, target);
  }

  public TDatePicker_ViewBinding(TDatePicker target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
  }

  @Override
  public void unbind() {
    TDatePicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mDateText = null;
  }
}
