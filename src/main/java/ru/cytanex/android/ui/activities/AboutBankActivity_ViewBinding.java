/*
 * Binds AboutBankActivity.webView to the view with id web_view, searching the window's decor view
 * when no root is given, and unbind clears the field again.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AboutBankActivity_ViewBinding implements Unbinder {
  private AboutBankActivity target;

  public AboutBankActivity_ViewBinding(AboutBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutBankActivity_ViewBinding(AboutBankActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutBankActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
