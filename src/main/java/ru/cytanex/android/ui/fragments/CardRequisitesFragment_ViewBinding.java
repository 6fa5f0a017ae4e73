/*
 * Binds a CardRequisitesFragment to its layout. The constructor looks up the six requisites
 * TextViews and the copy button by id, failing at once if one is missing or has another type.
 * Debounced clicks on the copy button go to copy along with the clicked view. unbind clears those
 * fields and the listener, and it may run only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class CardRequisitesFragment_ViewBinding implements Unbinder {
  private CardRequisitesFragment target;

  /**
   * The copy button, kept so that unbind can detach its listener.
   */
  private View view2131296487;

  public CardRequisitesFragment_ViewBinding(final CardRequisitesFragment target, View source) {
    this.target = target;

    View view;
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.card_requisites_number, "field 'tvNumber'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.card_requisites_type, "field 'tvType'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.card_requisites_account, "field 'tvAccount'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.card_requisites_owner, "field 'tvOwner'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.card_requisites_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.card_requisites_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_requisites_copy, "method 'copy'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked button itself becomes the View argument of copy.
        target.copy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardRequisitesFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvType = null;
    target.tvAccount = null;
    target.tvOwner = null;
    target.tvStatus = null;
    target.tvDate = null;

    view2131296487.setOnClickListener(null);
    view2131296487 = null;
  }
}
