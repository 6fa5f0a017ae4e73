/*
 * Looks up the root layout, example text, label and edit text by id under the given root and
 * assigns them to the matching fields of the edit view; the one-argument constructor uses the view
 * itself as that root. A missing view or one of the wrong type fails during binding. unbind clears
 * all four fields and throws IllegalStateException when called a second time.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TEditText_ViewBinding implements Unbinder {
  private TEditText target;

  public TEditText_ViewBinding(TEditText target) {
    this(target, target);
  }

  public TEditText_ViewBinding(TEditText target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.example, "field 'mExample'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    TEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mExample = null;
    target.mLabel = null;
    target.mEditText = null;
  }
}
