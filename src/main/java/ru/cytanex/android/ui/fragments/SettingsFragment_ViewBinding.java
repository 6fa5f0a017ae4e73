/*
 * Finds each view of the settings layout by id, stores it in the fragment's fields and wires click
 * listeners on five rows to the fragment's handlers; unbind reverses this. findRequiredView and
 * findRequiredViewAsType throw if an id is missing or of the wrong type, and the quoted
 * description names the field in the error. The click-target fields keep their own references to
 * the rows so unbind can clear listeners after the fragment's fields are nulled. unbind may run
 * only once per binding.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Held apart from the fragment's fields so the listeners can still be removed in unbind after
   * those fields are set to null.
   */
  private View sessionLayoutClickTarget;

  private View subLayoutClickTarget;

  private View pinLayoutClickTarget;

  private View fingLayoutClickTarget;

  private View signTypeClickTarget;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_settings_session_duration_layout, "field 'sessionLayout' and method 'onSessionClick'");
    target.sessionLayout = view;
    sessionLayoutClickTarget = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSessionClick(p0);
      }
    });
    target.durationHint = Utils.findRequiredViewAsType(source, R.id.act_settings_session_duration_hint, "field 'durationHint'", TextView.class);
    target.signTypeHint = Utils.findRequiredViewAsType(source, R.id.sign_type_hint, "field 'signTypeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_settings_sub_layout, "field 'subeLayout' and method 'onClickSaveLogin'");
    target.subeLayout = view;
    subLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveLogin(p0);
      }
    });
    target.subLogin = Utils.findRequiredViewAsType(source, R.id.act_settings_sub_switch, "field 'subLogin'", Switch.class);
    target.subHint = Utils.findRequiredViewAsType(source, R.id.act_settings_sub_hint, "field 'subHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_settings_pin_layout, "field 'pinLayout' and method 'onClickPinBox'");
    target.pinLayout = view;
    pinLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPinBox(p0);
      }
    });
    target.pinAuth = Utils.findRequiredViewAsType(source, R.id.act_settings_pin_switch, "field 'pinAuth'", Switch.class);
    target.pinHint = Utils.findRequiredViewAsType(source, R.id.act_settings_pin_hint, "field 'pinHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_settings_fing_layout, "field 'fingLayout' and method 'onClickFingBox'");
    target.fingLayout = view;
    fingLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFingBox(p0);
      }
    });
    target.fingAuth = Utils.findRequiredViewAsType(source, R.id.act_settings_fing_switch, "field 'fingAuth'", Switch.class);
    target.fingHint = Utils.findRequiredViewAsType(source, R.id.act_settings_fing_hint, "field 'fingHint'", TextView.class);
    // The sign-type row gets its click listener whatever its visibility; onCreateView decides
    // whether it is shown.
    view = Utils.findRequiredView(source, R.id.sign_type_layout, "field 'signType' and method 'onSignTypeClick'");
    target.signType = view;
    signTypeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignTypeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views go once the fragment's view is destroyed, instead of
    // the fragment keeping the previous layout.
    target.sessionLayout = null;
    target.durationHint = null;
    target.signTypeHint = null;
    target.subeLayout = null;
    target.subLogin = null;
    target.subHint = null;
    target.pinLayout = null;
    target.pinAuth = null;
    target.pinHint = null;
    target.fingLayout = null;
    target.fingAuth = null;
    target.fingHint = null;
    target.signType = null;

    // Listeners are removed from the row views themselves so the rows no longer call back into the
    // fragment.
    sessionLayoutClickTarget.setOnClickListener(null);
    sessionLayoutClickTarget = null;
    subLayoutClickTarget.setOnClickListener(null);
    subLayoutClickTarget = null;
    pinLayoutClickTarget.setOnClickListener(null);
    pinLayoutClickTarget = null;
    fingLayoutClickTarget.setOnClickListener(null);
    fingLayoutClickTarget = null;
    signTypeClickTarget.setOnClickListener(null);
    signTypeClickTarget = null;
  }
}
