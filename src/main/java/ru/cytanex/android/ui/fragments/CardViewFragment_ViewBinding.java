/*
 * Connects a CardViewFragment to its inflated layout. The constructor finds each required view in
 * source, casts it where a specific type is needed, and stores it in the fragment's fields. It
 * also wires three debounced click listeners to the fragment's handler methods. It keeps the
 * target and the three clicked views so that unbind can clear every field and listener it set.
 * unbind may run only once per binding, because a second call throws.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFButton;

public class CardViewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, so unbind uses null as its
   * already-cleared marker.
   */
  private CardViewFragment target;

  /**
   * Held only so unbind can remove the lock button's listener; the next two fields do the same for
   * the requisites and statement views.
   */
  private View view2131296482;

  private View view2131296486;

  private View view2131296494;

  public CardViewFragment_ViewBinding(final CardViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // views fails here instead of leaving a null field.
    target.panel = Utils.findRequiredView(source, R.id.card_top_panel, "field 'panel'");
    target.buttons = Utils.findRequiredView(source, R.id.card_buttons, "field 'buttons'");
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.card_available, "field 'tvAvail'", CurrencyTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'tvNumber'", TextView.class);
    // One lookup serves both the btnLock field and the onLockClick listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.card_lock, "field 'btnLock' and method 'onLockClick'");
    target.btnLock = Utils.castView(view, R.id.card_lock, "field 'btnLock'", TFButton.class);
    view2131296482 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has settled, so
    // rapid taps reach onLockClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClick();
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.card_operations_list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_requisites, "method 'onRequisitesClick'");
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequisitesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_statement, "method 'onStatementClick'");
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatementClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardViewFragment target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panel = null;
    target.buttons = null;
    target.tvAvail = null;
    target.tvName = null;
    target.tvNumber = null;
    target.btnLock = null;
    target.list = null;
    target.empty = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
