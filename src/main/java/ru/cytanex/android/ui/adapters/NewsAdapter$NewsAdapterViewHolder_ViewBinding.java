/*
 * Wires the three TextViews of a NewsAdapter row holder to views found by id in the row, and
 * releases them again. The constructor fills the holder's date, title and desc fields. unbind
 * clears them and the stored target, so each binding can be unbound only once.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class NewsAdapter$NewsAdapterViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsAdapterViewHolder target;

  public NewsAdapter$NewsAdapterViewHolder_ViewBinding(NewsAdapter.NewsAdapterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted string
    // names the field in that error.
    target.date = Utils.findRequiredViewAsType(source, R.id.item_news_date_text, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_news_title_text, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.item_news_desc_text, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.NewsAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.desc = null;
  }
}
