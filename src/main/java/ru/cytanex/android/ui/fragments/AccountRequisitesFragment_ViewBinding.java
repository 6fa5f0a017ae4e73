/*
 * Fills the requisites fragment's text fields from the inflated layout and routes clicks on the
 * share view to onCopyClick; unbind clears all of it again, and a second unbind throws.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AccountRequisitesFragment_ViewBinding implements Unbinder {
  private AccountRequisitesFragment target;

  private View copyView;

  public AccountRequisitesFragment_ViewBinding(final AccountRequisitesFragment target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.account_requisites_name, "field 'tvName'", TextView.class);
    target.tvIbanTitle = Utils.findRequiredViewAsType(source, R.id.account_requisites_iban_title, "field 'tvIbanTitle'", TextView.class);
    target.tvIban = Utils.findRequiredViewAsType(source, R.id.account_requisites_iban, "field 'tvIban'", TextView.class);
    target.tvInn = Utils.findRequiredViewAsType(source, R.id.account_requisites_inn, "field 'tvInn'", TextView.class);
    target.tvBic = Utils.findRequiredViewAsType(source, R.id.account_requisites_bic, "field 'tvBic'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.account_requisites_bank, "field 'tvBank'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account_requisites_account, "field 'tvAccount'", TextView.class);
    // The share view is kept in copyView so that unbind can remove its click listener.
    View view = Utils.findRequiredView(source, R.id.account_requisites_share, "method 'onCopyClick'");
    copyView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one burst of taps triggers
    // onCopyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });
  }

  @Override
  public void unbind() {
    final AccountRequisitesFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tvName = null;
    target.tvIbanTitle = null;
    target.tvIban = null;
    target.tvInn = null;
    target.tvBic = null;
    target.tvBank = null;
    target.tvAccount = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment along with
    // the view reference.
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
