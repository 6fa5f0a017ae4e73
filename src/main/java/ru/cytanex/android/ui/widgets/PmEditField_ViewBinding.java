/*
 * Connects a PmEditField's seven annotated fields to views found by id in a source view, and sets
 * them to null again on unbind. Each required lookup throws with the quoted field name if the view
 * is missing or of the wrong class. The target reference marks whether the binding is still live,
 * so a second unbind throws instead of repeating the clearing.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PmEditField_ViewBinding implements Unbinder {
  private PmEditField target;

  @UiThread
  public PmEditField_ViewBinding(PmEditField target) {
    // The field itself is the root searched, as PmEditField's ButterKnife.bind(this) call
    // requires.
    this(target, target);
  }

  @UiThread
  public PmEditField_ViewBinding(PmEditField target, View source) {
    this.target = target;

    target.layoutHolder = Utils.findRequiredViewAsType(source, R.id.layout_holder, "field 'layoutHolder'", ViewGroup.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'textError'", TextView.class);
    target.textSub = Utils.findRequiredViewAsType(source, R.id.text_sub, "field 'textSub'", TextView.class);
    target.customButtons = Utils.findRequiredViewAsType(source, R.id.custom_buttons, "field 'customButtons'", ViewGroup.class);
    // Stored as a plain View because no class check is made.
    target.loading = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loading'");
  }

  @Override
  public void unbind() {
    PmEditField target = this.target;
    // Unbinding twice fails here; the field is nulled before the views so the instance counts as
    // unbound from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHolder = null;
    target.textTitle = null;
    target.textHint = null;
    target.textError = null;
    target.textSub = null;
    target.customButtons = null;
    target.loading = null;
  }
}
