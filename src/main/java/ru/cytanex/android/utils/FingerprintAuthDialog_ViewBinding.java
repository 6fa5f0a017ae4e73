/*
 * Fills the dialog's five view fields for ButterKnife and clears them again. Each lookup requires
 * a view with the given id and type. unbind nulls the fields and may run only once.
 */
package ru.cytanex.android.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class FingerprintAuthDialog_ViewBinding implements Unbinder {
  private FingerprintAuthDialog target;

  public FingerprintAuthDialog_ViewBinding(FingerprintAuthDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set, as the
    // dialog's constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FingerprintAuthDialog_ViewBinding(FingerprintAuthDialog target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.fing_dialog_desc, "field 'description'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.fing_dialog_status, "field 'status'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.fing_dialog_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.fing_dialog_title, "field 'title'", TextView.class);
    target.firstBtn = Utils.findRequiredViewAsType(source, R.id.fing_dialog_first_btn, "field 'firstBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FingerprintAuthDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.description = null;
    target.status = null;
    target.icon = null;
    target.title = null;
    target.firstBtn = null;
  }
}
