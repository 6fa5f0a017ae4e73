/*
 * Fills MessagingFragment's tabs and pager fields from the inflated view and routes clicks on the
 * new-message view to onNewMessageClick, which does not receive the clicked view. Each lookup
 * requires the id to exist, and for the fields it also requires the view to be of the given class.
 * unbind nulls the target reference, both fields and the listener, and a second call throws.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;

public class MessagingFragment_ViewBinding implements Unbinder {
  private MessagingFragment target;

  private View view7f090288;

  @UiThread
  public MessagingFragment_ViewBinding(final MessagingFragment target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class
        );
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", InterceptableViewPager.class
        );
    view = Utils.findRequiredView(source, R.id.new_message, "method 'onNewMessageClick'");
    view7f090288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewMessageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fragment's fields are nulled through
    // it.
    MessagingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;

    view7f090288.setOnClickListener(null);
    view7f090288 = null;
  }
}
