/*
 * Connects the login_pin_switch view's clicks to LoginPinActivity.onSwitchClick. No activity field
 * is bound here, so the only state is the clicked view, kept so unbind can remove its listener.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class LoginPinActivity_ViewBinding implements Unbinder {
  private LoginPinActivity target;

  private View switchView;

  public LoginPinActivity_ViewBinding(LoginPinActivity target) {
    // Decor view root: the activity's content view must already be set so the required switch can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPinActivity_ViewBinding(final LoginPinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_pin_switch, "method 'onSwitchClick'");
    switchView = view;
    // Debouncing keeps a fast double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is the one-shot flag; no activity fields need clearing here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    switchView.setOnClickListener(null);
    switchView = null;
  }
}
