/*
 * Attaches a ChangePasswordFragment to its inflated layout. The constructor finds the four edit
 * fields in source as TFEditText and hooks the OK button's debounced click to onOkClick. The
 * target and the button view are kept so unbind can null the four fields and remove the listener.
 * A second unbind throws because target is already null.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFEditText;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Kept only so unbind can clear the OK button's listener.
   */
  private View view2131296451;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mEditNewLogin = Utils.findRequiredViewAsType(source, R.id.edit_new_login, "field 'mEditNewLogin'", TFEditText.class);
    target.mEditOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'mEditOldPassword'", TFEditText.class);
    target.mEditNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'mEditNewPassword'", TFEditText.class);
    target.mEditPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_new_password_confirm, "field 'mEditPasswordConfirm'", TFEditText.class);
    // The button itself is not stored in a fragment field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNewLogin = null;
    target.mEditOldPassword = null;
    target.mEditNewPassword = null;
    target.mEditPasswordConfirm = null;

    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
