/*
 * Connects an AbstractNavigatorFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's public fields, and routes clicks on the two tab
 * buttons and the retry button to the fragment's handlers. The clicked views are also kept in
 * fields here, so unbind can detach their listeners after clearing the fragment's references. The
 * target field doubles as the marker that unbinding has already happened.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AbstractNavigatorFragment_ViewBinding implements Unbinder {
  private AbstractNavigatorFragment target;

  private View view2131296890;

  private View view2131296892;

  private View view2131296996;

  public AbstractNavigatorFragment_ViewBinding(final AbstractNavigatorFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception quoting the field description if the id is absent, so
    // every subclass layout must contain all of these ids.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    target.error = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'error'", TextView.class);
    target.tabs = Utils.findRequiredView(source, R.id.tabs, "field 'tabs'");
    view = Utils.findRequiredView(source, R.id.nav_list, "field 'navList' and method 'onNavListButtonClick'");
    target.navList = view;
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavListButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_map, "field 'navMap' and method 'onNavMapButtonClick'");
    target.navMap = view;
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavMapButtonClick();
      }
    });
    // The retry view has no field in the fragment; it is kept only here so its listener can be
    // cleared, and the clicked View is passed on to onRetryClick.
    view = Utils.findRequiredView(source, R.id.retry, "method 'onRetryClick'");
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AbstractNavigatorFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.list = null;
    target.layoutError = null;
    target.error = null;
    target.tabs = null;
    target.navList = null;
    target.navMap = null;

    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
  }
}
