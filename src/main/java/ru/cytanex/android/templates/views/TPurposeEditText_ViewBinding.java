/*
 * ButterKnife binding for TPurposeEditText that looks up its five views by id in a source view and
 * assigns them to the matching fields. unbind clears those fields and then refuses a second call.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TPurposeEditText_ViewBinding implements Unbinder {
  private TPurposeEditText target;

  public TPurposeEditText_ViewBinding(TPurposeEditText target) {
    // Uses the target itself as the source, so the ids must already be inflated into the view.
    this(target, target);
  }

  public TPurposeEditText_ViewBinding(TPurposeEditText target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // names appear only in that error text.
    target.mExample = Utils.findRequiredViewAsType(source, R.id.example, "field 'mExample'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mLabelNds = Utils.findRequiredViewAsType(source, R.id.label_nds, "field 'mLabelNds'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    TPurposeEditText target = this.target;
    // Clearing target first makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExample = null;
    target.mLabel = null;
    target.mLabelNds = null;
    target.mEditText = null;
    target.mSpinner = null;
  }
}
