/*
 * Looks up the error layer's message text and reload button by id and writes them into the
 * ErrorView's fields; unbind clears those fields and the stored target.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public final class PmLceLayout$ErrorView_ViewBinding implements Unbinder {
  private PmLceLayout.ErrorView target;

  public PmLceLayout$ErrorView_ViewBinding(PmLceLayout.ErrorView target) {
    // Passing target twice searches the ErrorView's own view tree.
    this(target, target);
  }

  public PmLceLayout$ErrorView_ViewBinding(PmLceLayout.ErrorView target, View source) {
    this.target = target;

    target.textError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'textError'", TextView.class);
    // A missing id or a view of the wrong type makes the lookup throw.
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    PmLceLayout.ErrorView target = this.target;
    // Target is nulled on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textError = null;
    target.btnReload = null;
  }
}
