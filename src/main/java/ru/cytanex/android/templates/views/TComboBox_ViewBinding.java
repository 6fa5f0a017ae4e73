/*
 * Binds the label and spinner of a TComboBox by id, failing when either view is absent or of the
 * wrong type. Unbind clears both fields, and a second unbind throws because the target is dropped
 * on the first call.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TComboBox_ViewBinding implements Unbinder {
  private TComboBox target;

  public TComboBox_ViewBinding(TComboBox target) {
    this(target, target);
  }

  public TComboBox_ViewBinding(TComboBox target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    TComboBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mSpinner = null;
  }
}
