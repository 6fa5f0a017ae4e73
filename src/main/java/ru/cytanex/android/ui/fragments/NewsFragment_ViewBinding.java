/*
 * Binds the required news_list RecyclerView in the inflated view to NewsFragment's mNewsView,
 * failing if the view is absent or of another type. unbind nulls the field and the target, and it
 * throws on a second call.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.mNewsView = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsView = null;
  }
}
