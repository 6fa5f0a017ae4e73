/*
 * Binds PhoneRequestActivity's views when constructed: it finds the phone number field and the
 * apply button in the given root view, and sends debounced clicks on the button to send_phone.
 * unbind undoes this by clearing the field and the button's listener. It can run only once,
 * because a second call finds target null and throws.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PhoneRequestActivity_ViewBinding implements Unbinder {
  private PhoneRequestActivity target;

  /**
   * The button is kept so that unbind can remove its click listener.
   */
  private View view225b;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set or the
   * required lookups throw.
   */
  public PhoneRequestActivity_ViewBinding(PhoneRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRequestActivity_ViewBinding(final PhoneRequestActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_apply, "method 'send_phone'");
    view225b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.send_phone();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;

    view225b.setOnClickListener(null);
    view225b = null;
  }
}
