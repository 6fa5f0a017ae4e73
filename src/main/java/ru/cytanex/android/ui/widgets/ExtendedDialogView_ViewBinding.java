/*
 * Looks up the dialog's views by id under a root view, stores them in its public fields and clears
 * them on unbind. Most lookups are required and throw when the id is missing or the view has
 * another type. The image is looked up as optional and the spacer by plain findViewById, so both
 * may come out null, and onCreate checks for that.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class ExtendedDialogView_ViewBinding implements Unbinder {
  private ExtendedDialogView target;

  public ExtendedDialogView_ViewBinding(ExtendedDialogView target) {
    // The window's decor view is the root here, so this can find the views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public ExtendedDialogView_ViewBinding(ExtendedDialogView target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'textTitle'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.dialog_image, "field 'image'", ImageView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'textMessage'", TextView.class);
    target.editField = Utils.findRequiredViewAsType(source, R.id.dialog_edit, "field 'editField'", EditText.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.dialog_negative_button, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.dialog_positive_button, "field 'btnPositive'", Button.class);
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'llWindow'", LinearLayout.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.dialog_buttons, "field 'llButtons'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'llContent'", LinearLayout.class);
    target.listItems = Utils.findRequiredViewAsType(source, R.id.dialog_list, "field 'listItems'", ListView.class);
    target.butSpace = source.findViewById(R.id.but_space);
  }

  @Override
  public void unbind() {
    ExtendedDialogView target = this.target;
    // A second unbind throws; the target is dropped before its fields are cleared, so the binding
    // keeps no reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.image = null;
    target.textMessage = null;
    target.editField = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.llWindow = null;
    target.llButtons = null;
    target.llContent = null;
    target.listItems = null;
    target.butSpace = null;
  }
}
