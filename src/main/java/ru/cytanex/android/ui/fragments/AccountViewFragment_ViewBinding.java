/*
 * Connects the views of the account layout to the fragment's public fields and wires five click
 * handlers. The constructor looks up every id in the given root view and fails at once if one is
 * missing. unbind reverses this by nulling the fields and removing the listeners, and it may run
 * only once per binding.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.ui.widgets.TFTextView;

public class AccountViewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private AccountViewFragment target;

  /**
   * These click sources are kept only so unbind can remove their listeners; three of them have no
   * field in the fragment.
   */
  private View blockagesClickView;
  private View registryClickView;
  private View requisitesClickView;
  private View statementClickView;
  private View operationsClickView;

  public AccountViewFragment_ViewBinding(AccountViewFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from the inflated layout, so the layout and these fields must stay in step.
    target.panel = Utils.findRequiredView(source, R.id.account_top_panel, "field 'panel'");
    target.buttons = Utils.findRequiredView(source, R.id.account_buttons, "field 'buttons'");
    target.accountAvailableTitle = Utils.findRequiredViewAsType(source, R.id.account_available_title, "field 'accountAvailableTitle'", TFTextView.class);
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.account_available, "field 'tvAvail'", CurrencyTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'tvNumber'", TextView.class);
    target.tvIban = Utils.findRequiredViewAsType(source, R.id.account_iban, "field 'tvIban'", TextView.class);
    target.tvIbanTitle = Utils.findRequiredViewAsType(source, R.id.account_iban_title, "field 'tvIbanTitle'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.account_pay, "field 'btnPay'", TextView.class);
    target.tvAccountBlockages = Utils.findRequiredViewAsType(source, R.id.account_blockages_tv, "field 'tvAccountBlockages'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.account_blockages_btn, "field 'btnBlockages' and method 'onBlockagesClick'");
    // The same view serves as field and click source; castView checks that it is a TFButton.
    target.btnBlockages = Utils.castView(view, R.id.account_blockages_btn, "field 'btnBlockages'", TFButton.class);
    blockagesClickView = view;
    // Debouncing listeners ignore further clicks until the main looper runs the reset posted by
    // the first click, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockagesClick();
      }
    });
    target.tvAccountRegistry = Utils.findRequiredViewAsType(source, R.id.account_registry_tv, "field 'tvAccountRegistry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_registry_btn, "field 'btnRegistry' and method 'onRegistryClick'");
    target.btnRegistry = Utils.castView(view, R.id.account_registry_btn, "field 'btnRegistry'", TFButton.class);
    registryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistryClick();
      }
    });
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.mainScroll, "field 'mainScroll'", NestedScrollView.class);
    target.accountInfo = Utils.findRequiredViewAsType(source, R.id.account_info, "field 'accountInfo'", LinearLayout.class);
    // Requisites, statement and operations are click-only, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.account_requisites, "method 'onRequisitesClick'");
    requisitesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequisitesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_statement, "method 'onStatementClick'");
    statementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_operations, "method 'onAccountOperationsClick'");
    operationsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountOperationsClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountViewFragment target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to a view tree that is being torn down.
    target.panel = null;
    target.buttons = null;
    target.accountAvailableTitle = null;
    target.tvAvail = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvIban = null;
    target.tvIbanTitle = null;
    target.btnPay = null;
    target.tvAccountBlockages = null;
    target.btnBlockages = null;
    target.tvAccountRegistry = null;
    target.btnRegistry = null;
    target.mainScroll = null;
    target.accountInfo = null;

    // Removing the listeners stops the views from holding the fragment through these anonymous
    // listeners.
    blockagesClickView.setOnClickListener(null);
    blockagesClickView = null;
    registryClickView.setOnClickListener(null);
    registryClickView = null;
    requisitesClickView.setOnClickListener(null);
    requisitesClickView = null;
    statementClickView.setOnClickListener(null);
    statementClickView = null;
    operationsClickView.setOnClickListener(null);
    operationsClickView = null;
  }
}
