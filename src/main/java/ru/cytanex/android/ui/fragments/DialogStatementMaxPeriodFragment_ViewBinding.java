/*
 * Connects the three view fields of DialogStatementMaxPeriodFragment to views in an inflated
 * layout, and sets them back to null on unbind.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.ui.widgets.TFTextView;

public class DialogStatementMaxPeriodFragment_ViewBinding implements Unbinder {
  private DialogStatementMaxPeriodFragment target;

  public DialogStatementMaxPeriodFragment_ViewBinding(DialogStatementMaxPeriodFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.button = Utils.findRequiredViewAsType(source, R.id.dialog_positive_button, "field 'button'", TFButton.class);
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialogMessage'", TFTextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.dialog_message_link, "field 'link'", TFTextView.class);
  }

  @Override
  public void unbind() {
    DialogStatementMaxPeriodFragment target = this.target;
    // target is cleared before the fields, so unbind works only once and a second call is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.dialogMessage = null;
    target.link = null;
  }
}
