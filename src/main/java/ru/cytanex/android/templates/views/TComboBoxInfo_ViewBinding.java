/*
 * Binds the label, spinner and info button of a TComboBoxInfo by id, failing when a view is absent
 * or of the wrong type. It routes info-button clicks to infoClick through a debouncing listener.
 * The button is kept in viewInfo so unbind can remove its click listener after clearing the three
 * fields.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TComboBoxInfo_ViewBinding implements Unbinder {
  private TComboBoxInfo target;

  private View viewInfo;

  public TComboBoxInfo_ViewBinding(TComboBoxInfo target) {
    this(target, target);
  }

  public TComboBoxInfo_ViewBinding(TComboBoxInfo target, View source) {
    this.target = target;

    View view;
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.info, "field 'mInfo' and method 'infoClick'");
    target.mInfo = Utils.castView(view, R.id.info, "field 'mInfo'", ImageButton.class);
    viewInfo = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so a quick
    // double tap calls infoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.infoClick();
      }
    });
  }

  @Override
  public void unbind() {
    TComboBoxInfo target = this.target;
    // A second unbind throws because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mSpinner = null;
    target.mInfo = null;

    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
