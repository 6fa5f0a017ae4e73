/*
 * Assigns the WebView and the title and date text views from the inflated layout to
 * NewsViewFragment's fields, requiring each id to exist with the expected type. unbind nulls the
 * target reference before the three fields, so a second call finds it null and throws
 * IllegalStateException.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class NewsViewFragment_ViewBinding implements Unbinder {
  private NewsViewFragment target;

  @UiThread
  public NewsViewFragment_ViewBinding(NewsViewFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.detail_news_web, "field 'content'", WebView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.detail_news_title_text, "field 'desc'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.detail_news_date_text, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.desc = null;
    target.date = null;
  }
}
