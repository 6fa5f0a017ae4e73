/*
 * Connects three buttons in MenuCounterpartiesFragment's view to its click handlers using
 * ButterKnife. The constructor looks up each view by id, failing if it is missing, and wraps the
 * handler in a DebouncingOnClickListener that drops rapid repeat clicks. The views are held in
 * fields only so that unbind can remove their listeners.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class MenuCounterpartiesFragment_ViewBinding implements Unbinder {
  private MenuCounterpartiesFragment target;

  private View btnAddView;

  private View btnGroupsView;

  private View btnListView;

  public MenuCounterpartiesFragment_ViewBinding(final MenuCounterpartiesFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted text only names the bound method in the error raised when btn_add is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onCreateInvoiceClicked'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateInvoiceClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_groups, "method 'onGroupsListClicked'");
    btnGroupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupsListClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list, "method 'onListClick'");
    btnListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run once; a second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnGroupsView.setOnClickListener(null);
    btnGroupsView = null;
    btnListView.setOnClickListener(null);
    btnListView = null;
  }
}
