/*
 * ButterKnife binding for AccountRegistryListFragment. The constructor finds the spinner and the
 * button in the inflated view, stores the spinner in the fragment's field and routes button clicks
 * to onRegistryClick through a DebouncingOnClickListener. unbind clears these references and may
 * run only once; a second call throws IllegalStateException.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.EventableSpinner;

public class AccountRegistryListFragment_ViewBinding implements Unbinder {
  private AccountRegistryListFragment target;

  private View registryButton;

  public AccountRegistryListFragment_ViewBinding(final AccountRegistryListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the view; the message names the field that needed it.
    target.mRegistrySpinner = Utils.findRequiredViewAsType(source, R.id.account_registry_spinner, "field 'mRegistrySpinner'", EventableSpinner.class);
    registryButton = Utils.findRequiredView(source, R.id.account_registry_btn, "method 'onRegistryClick'");
    // Debouncing drops rapid repeated clicks, so one double tap does not call onRegistryClick
    // twice.
    registryButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistryClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountRegistryListFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegistrySpinner = null;

    // The listener is removed as well as the reference, so the button no longer calls the fragment
    // it held.
    registryButton.setOnClickListener(null);
    registryButton = null;
  }
}
