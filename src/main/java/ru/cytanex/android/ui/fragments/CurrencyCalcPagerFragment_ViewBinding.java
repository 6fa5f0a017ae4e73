/*
 * Binds the pager fragment's ViewPager and TabLayout fields to views in its layout, failing at
 * once if either id is missing or has the wrong type; unbind clears both fields and throws if
 * called a second time.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.cytanex.android.R;

public class CurrencyCalcPagerFragment_ViewBinding implements Unbinder {
  private CurrencyCalcPagerFragment target;

  public CurrencyCalcPagerFragment_ViewBinding(CurrencyCalcPagerFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CurrencyCalcPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
  }
}
