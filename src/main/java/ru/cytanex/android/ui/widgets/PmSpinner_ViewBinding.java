/*
 * Looks up the spinner's title, icon, value, hint, error and sub-text views plus the loading
 * indicator by id and stores them in the PmSpinner's fields; unbind nulls all seven fields and can
 * run only once.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PmSpinner_ViewBinding implements Unbinder {
  private PmSpinner target;

  public PmSpinner_ViewBinding(PmSpinner target) {
    // Using target as source searches the spinner's own view tree.
    this(target, target);
  }

  public PmSpinner_ViewBinding(PmSpinner target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view has another type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'textError'", TextView.class);
    target.textSub = Utils.findRequiredViewAsType(source, R.id.text_sub, "field 'textSub'", TextView.class);
    // The loading indicator is taken as a plain View, so any view type fits.
    target.loading = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loading'");
  }

  @Override
  public void unbind() {
    PmSpinner target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.imageIcon = null;
    target.textValue = null;
    target.textHint = null;
    target.textError = null;
    target.textSub = null;
    target.loading = null;
  }
}
