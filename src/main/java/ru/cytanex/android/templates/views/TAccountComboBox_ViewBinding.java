/*
 * Binds TAccountComboBox's label and spinner fields to the views with matching ids inside a source
 * view, and fails if either is missing or of the wrong type. unbind nulls both fields and may run
 * only once; a second call throws IllegalStateException.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TAccountComboBox_ViewBinding implements Unbinder {
  private TAccountComboBox target;

  public TAccountComboBox_ViewBinding(TAccountComboBox target) {
    this(target, target);
  }

  public TAccountComboBox_ViewBinding(TAccountComboBox target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    TAccountComboBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mSpinner = null;
  }
}
