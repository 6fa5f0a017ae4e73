/*
 * ButterKnife binding for TSwitch that looks up the label and switch by id in a source view and
 * assigns them to its fields. unbind nulls both fields and throws if called a second time.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TSwitch_ViewBinding implements Unbinder {
  private TSwitch target;

  public TSwitch_ViewBinding(TSwitch target) {
    this(target, target);
  }

  public TSwitch_ViewBinding(TSwitch target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has a different type.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_field, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    TSwitch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mSwitch = null;
  }
}
