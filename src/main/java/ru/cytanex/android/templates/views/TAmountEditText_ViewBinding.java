/*
 * Binds TAmountEditText's example, label and edit text fields to the views with matching ids
 * inside a source view, and fails on a missing or mistyped view. unbind nulls all three fields;
 * calling it again throws IllegalStateException because the target is already cleared.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TAmountEditText_ViewBinding implements Unbinder {
  private TAmountEditText target;

  public TAmountEditText_ViewBinding(TAmountEditText target) {
    this(target, target);
  }

  public TAmountEditText_ViewBinding(TAmountEditText target, View source) {
    this.target = target;

    target.mExample = Utils.findRequiredViewAsType(source, R.id.example, "field 'mExample'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    TAmountEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExample = null;
    target.mLabel = null;
    target.mEditText = null;
  }
}
