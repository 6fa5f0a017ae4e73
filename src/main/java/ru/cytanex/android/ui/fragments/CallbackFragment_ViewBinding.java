/*
 * Binds a CallbackFragment's unread badge field and wires its web, mail and call buttons to the
 * matching click methods. It keeps the three button views so that unbind can remove their
 * listeners. Every lookup is required, so a layout missing any of these ids makes the constructor
 * throw. The buttons use DebouncingOnClickListener, which drops extra taps that arrive before the
 * first one has been handled.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class CallbackFragment_ViewBinding implements Unbinder {
  private CallbackFragment target;

  /**
   * Button views kept only so unbind can clear their listeners.
   */
  private View webButton;

  private View mailButton;

  private View callButton;

  public CallbackFragment_ViewBinding(final CallbackFragment target, View source) {
    this.target = target;

    View view;
    target.mailBadge = Utils.findRequiredViewAsType(source, R.id.mail_badge, "field 'mailBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_web, "method 'onWebClick'");
    webButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWebClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mail, "method 'onEmailClick'");
    mailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmailClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    callButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CallbackFragment target = this.target;
    // A second unbind throws, so the fragment must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailBadge = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the fragment.
    webButton.setOnClickListener(null);
    webButton = null;
    mailButton.setOnClickListener(null);
    mailButton = null;
    callButton.setOnClickListener(null);
    callButton = null;
  }
}
