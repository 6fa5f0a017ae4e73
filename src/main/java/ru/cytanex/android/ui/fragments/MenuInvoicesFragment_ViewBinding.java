/*
 * Connects two required buttons in a MenuInvoicesFragment's view to its click handlers, and
 * detaches them again on unbind. The constructor looks up each button, keeps it in a field and
 * installs a debouncing listener that passes the clicked view on to the target. unbind clears the
 * target first, so a second call throws IllegalStateException.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class MenuInvoicesFragment_ViewBinding implements Unbinder {
  private MenuInvoicesFragment target;

  private View view7f0900b7;

  private View view7f0900bc;

  @UiThread
  public MenuInvoicesFragment_ViewBinding(final MenuInvoicesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the view tree, and the quoted text names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onCreateInvoiceClicked'");
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateInvoiceClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list, "method 'onListClick'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners are removed through the kept references so the buttons no longer hold handlers
    // that call into the released fragment.
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
