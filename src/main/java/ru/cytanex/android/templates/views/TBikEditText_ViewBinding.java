/*
 * Binds TBikEditText's label, edit text, bank name and correspondent account fields to the views
 * with matching ids inside a source view, and fails on a missing or mistyped view. unbind nulls
 * all four fields; calling it twice throws IllegalStateException because the first call clears the
 * target reference.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TBikEditText_ViewBinding implements Unbinder {
  private TBikEditText target;

  public TBikEditText_ViewBinding(TBikEditText target) {
    this(target, target);
  }

  public TBikEditText_ViewBinding(TBikEditText target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCorrAccount = Utils.findRequiredViewAsType(source, R.id.corr, "field 'mCorrAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    TBikEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mEditText = null;
    target.mName = null;
    target.mCorrAccount = null;
  }
}
