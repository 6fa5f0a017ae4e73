/*
 * Binds the label and checkbox of a TCheckBox by id, failing when either view is absent or of the
 * wrong type. Unbind clears both fields, and a second unbind throws because the target reference
 * is dropped on the first call.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TCheckBox_ViewBinding implements Unbinder {
  private TCheckBox target;

  public TCheckBox_ViewBinding(TCheckBox target) {
    this(target, target);
  }

  public TCheckBox_ViewBinding(TCheckBox target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TCheckBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mCheckBox = null;
  }
}
