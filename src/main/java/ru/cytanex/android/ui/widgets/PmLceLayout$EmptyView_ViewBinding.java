/*
 * Looks up the empty layer's message text and reload button by resource id and stores them in the
 * EmptyView's fields, then nulls those fields again on unbind.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public final class PmLceLayout$EmptyView_ViewBinding implements Unbinder {
  private PmLceLayout.EmptyView target;

  public PmLceLayout$EmptyView_ViewBinding(PmLceLayout.EmptyView target) {
    // The single-argument form makes the EmptyView its own search root.
    this(target, target);
  }

  public PmLceLayout$EmptyView_ViewBinding(PmLceLayout.EmptyView target, View source) {
    this.target = target;

    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
    // Each lookup throws if the id is absent under source or the view has another type.
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    PmLceLayout.EmptyView target = this.target;
    // Unbinding works once only: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textEmpty = null;
    target.btnReload = null;
  }
}
