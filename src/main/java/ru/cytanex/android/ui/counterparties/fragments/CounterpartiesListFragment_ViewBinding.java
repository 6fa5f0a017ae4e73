/*
 * Binds the fragment's search field and search button to their fields with Butter Knife, after the
 * base binding has bound its own views. Both lookups are required, so a layout missing either id
 * fails at bind time. unbind works once: it clears the target, nulls both fields and then lets the
 * superclass clear its fields. A second call throws.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import android.view.View;

import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.AbstractListFragment_ViewBinding;
import ru.cytanex.android.ui.widgets.TFEditText;

public class CounterpartiesListFragment_ViewBinding extends AbstractListFragment_ViewBinding {
  private CounterpartiesListFragment target;

  public CounterpartiesListFragment_ViewBinding(CounterpartiesListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.searchQuery = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchQuery'", TFEditText.class);
    target.searchButton = Utils.findRequiredView(source, R.id.imageView2, "field 'searchButton'");
  }

  @Override
  public void unbind() {
    CounterpartiesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchQuery = null;
    target.searchButton = null;

    super.unbind();
  }
}
