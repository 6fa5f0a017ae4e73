/*
 * Looks up the list and the empty-state text in the inflated view and assigns them to
 * MyTemplatesFragment's fields, failing when an id is absent or the view is of another type.
 * unbind clears both fields and the target, and throws if it is called again.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class MyTemplatesFragment_ViewBinding implements Unbinder {
  private MyTemplatesFragment target;

  @UiThread
  public MyTemplatesFragment_ViewBinding(MyTemplatesFragment target, View source) {
    this.target = target;

    target.paymentsTypeList = Utils.findRequiredViewAsType(source, R.id.list, "field 'paymentsTypeList'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTemplatesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentsTypeList = null;
    target.empty = null;
  }
}
