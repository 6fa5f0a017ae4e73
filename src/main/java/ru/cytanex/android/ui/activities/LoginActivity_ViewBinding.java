/*
 * Connects LoginActivity to its login screen views through ButterKnife and routes their events
 * back to the activity's handler methods. The constructor finds each required view under source,
 * casts it to the declared widget type and assigns it to the activity field. For each view that
 * gets a listener, it also keeps a private reference. unbind reverses that work by clearing the
 * activity fields and removing those listeners through the kept references. unbind may run only
 * once per instance.
 */
package ru.cytanex.android.ui.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null, and a second unbind then fails its
   * null check.
   */
  private LoginActivity target;

  /**
   * This and the five View fields below exist only so unbind can detach the listeners installed on
   * those views.
   */
  private View editPassView;

  private View btnLoginView;

  private View btnDemoView;

  private View switchPinView;

  private View btnMobileSignView;

  private View switchRememberView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups below throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editLogin = Utils.findRequiredViewAsType(source, R.id.edit_login, "field 'editLogin'", EditText.class);
    // The description string only names the field and handler in the exception thrown when the id
    // is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'editPass' and method 'onEditorActionPass'");
    target.editPass = Utils.castView(view, R.id.edit_password, "field 'editPass'", EditText.class);
    editPassView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value goes back to the TextView and tells it whether the editor
        // action was consumed.
        return target.onEditorActionPass(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // ButterKnife's debouncing listener ignores clicks arriving in quick succession, so a rapid
    // double tap reaches onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_demo, "field 'btnDemo' and method 'onDemoClick'");
    target.btnDemo = Utils.castView(view, R.id.btn_login_demo, "field 'btnDemo'", Button.class);
    btnDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDemoClick(p0);
      }
    });
    // Both switches report to the same OnSwitchCheckedChanged, so the activity must tell them
    // apart by the CompoundButton argument.
    view = Utils.findRequiredView(source, R.id.switch_pin, "field 'switchPin' and method 'OnSwitchCheckedChanged'");
    target.switchPin = Utils.castView(view, R.id.switch_pin, "field 'switchPin'", Switch.class);
    switchPinView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnSwitchCheckedChanged(p0, p1);
      }
    });
    target.pinHint = Utils.findRequiredViewAsType(source, R.id.pin_hint, "field 'pinHint'", TextView.class);
    target.pinIcon = Utils.findRequiredViewAsType(source, R.id.hint_icon_pin, "field 'pinIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_sign_btn, "field 'btnMobileSign' and method 'onClick'");
    target.btnMobileSign = Utils.castView(view, R.id.mobile_sign_btn, "field 'btnMobileSign'", Button.class);
    btnMobileSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no argument.
        target.onClick();
      }
    });
    // Second switch sharing the same change handler as switchPin.
    view = Utils.findRequiredView(source, R.id.switch_remember, "field 'switchRemember' and method 'OnSwitchCheckedChanged'");
    target.switchRemember = Utils.castView(view, R.id.switch_remember, "field 'switchRemember'", Switch.class);
    switchRememberView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnSwitchCheckedChanged(p0, p1);
      }
    });
    target.rememberHint = Utils.findRequiredViewAsType(source, R.id.remember_hint, "field 'rememberHint'", TextView.class);
    target.fullLogo = Utils.findRequiredViewAsType(source, R.id.fullLogo, "field 'fullLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Local copy lets the activity fields be cleared after this.target has already been nulled.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; then each kept view has its listener removed, so the
    // views stop holding the anonymous listeners that reference the activity.
    target.editLogin = null;
    target.editPass = null;
    target.btnLogin = null;
    target.btnDemo = null;
    target.switchPin = null;
    target.pinHint = null;
    target.pinIcon = null;
    target.btnMobileSign = null;
    target.switchRemember = null;
    target.rememberHint = null;
    target.fullLogo = null;

    ((TextView) editPassView).setOnEditorActionListener(null);
    editPassView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnDemoView.setOnClickListener(null);
    btnDemoView = null;
    ((CompoundButton) switchPinView).setOnCheckedChangeListener(null);
    switchPinView = null;
    btnMobileSignView.setOnClickListener(null);
    btnMobileSignView = null;
    ((CompoundButton) switchRememberView).setOnCheckedChangeListener(null);
    switchRememberView = null;
  }
}
