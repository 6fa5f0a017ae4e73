/*
 * Binds RatesFragment's view fields to the views in an inflated layout. The constructor looks up
 * each required view by id, checked against its expected type, and unbind sets all the fields back
 * to null so the fragment stops holding those views.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFTextView;

public class RatesFragment_ViewBinding implements Unbinder {
  private RatesFragment target;

  public RatesFragment_ViewBinding(RatesFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the view is missing or has another
    // type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_rates_cb_date, "field 'textDate'", TextView.class);
    target.btnConverter = Utils.findRequiredViewAsType(source, R.id.btn_rates_converter, "field 'btnConverter'", Button.class);
    target.titleSell = Utils.findRequiredViewAsType(source, R.id.title_sell, "field 'titleSell'", TFTextView.class);
    target.titleBuy = Utils.findRequiredViewAsType(source, R.id.title_buy, "field 'titleBuy'", TFTextView.class);
    target.titleCbRate = Utils.findRequiredViewAsType(source, R.id.title_cb_rate, "field 'titleCbRate'", TFTextView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_rates_header, "field 'listContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RatesFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.empty = null;
    target.textDate = null;
    target.btnConverter = null;
    target.titleSell = null;
    target.titleBuy = null;
    target.titleCbRate = null;
    target.listContainer = null;
  }
}
