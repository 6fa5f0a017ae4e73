/*
 * Finds the ListView with id list in the inflated layout and stores it in the fragment's list
 * field, throwing if it is missing or not a ListView; unbind clears the field and throws if called
 * a second time.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class StandardPaymentTemplateFragment_ViewBinding implements Unbinder {
  private StandardPaymentTemplateFragment target;

  public StandardPaymentTemplateFragment_ViewBinding(StandardPaymentTemplateFragment target,
      View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    StandardPaymentTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
