/*
 * Connects a CardLockFragment to its inflated layout. The constructor stores the RadioGroup in
 * lockGroup and routes debounced clicks on the lock button to onLockClick. unbind reverses both,
 * so the fragment and the button stop referring to each other.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class CardLockFragment_ViewBinding implements Unbinder {
  private CardLockFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same button it was set on.
   */
  private View view2131296395;

  /**
   * Looks up required views at once. A missing lock_group or btn_lock id, or a wrong view type,
   * throws here rather than leaving a null.
   */
  public CardLockFragment_ViewBinding(final CardLockFragment target, View source) {
    this.target = target;

    View view;
    target.lockGroup = Utils.findRequiredViewAsType(source, R.id.lock_group, "field 'lockGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_lock, "method 'onLockClick'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardLockFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockGroup = null;

    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
