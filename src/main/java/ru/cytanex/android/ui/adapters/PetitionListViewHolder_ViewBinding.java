/*
 * Resolves the seven annotated views of a PetitionListViewHolder from its row view and clears them
 * on unbind. Six fields are fetched with a type check, while container is fetched as a plain View.
 * After unbind the stored target is null, so a second unbind throws.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class PetitionListViewHolder_ViewBinding implements Unbinder {
  private PetitionListViewHolder target;

  public PetitionListViewHolder_ViewBinding(PetitionListViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row, and the typed lookups also
    // throw when the view is of another class. The quoted text identifies the field in that
    // message.
    target.iconState = Utils.findRequiredViewAsType(source, R.id.icon_state, "field 'iconState'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.numberAndDate = Utils.findRequiredViewAsType(source, R.id.text_payment_date, "field 'numberAndDate'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.text_payment_amount, "field 'amount'", CurrencyTextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.text_petition_number, "field 'number'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    PetitionListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields marks the binding as spent; the holder's fields are
    // then reset below.
    this.target = null;

    target.iconState = null;
    target.state = null;
    target.numberAndDate = null;
    target.name = null;
    target.amount = null;
    target.number = null;
    target.container = null;
  }
}
