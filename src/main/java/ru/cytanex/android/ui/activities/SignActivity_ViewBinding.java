/*
 * Binds a SignActivity's views and click handlers by searching a root view, storing four views in
 * the activity's fields and wiring three buttons to its proceed, cancel and retry methods. The
 * constructor does every lookup and sets every listener. unbind reverses this once: it clears the
 * activity's fields and the three buttons' listeners, then drops the references this object holds.
 * Clicks pass through DebouncingOnClickListener, whose doClick hands the clicked view to the
 * activity method.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View view7f0900c4;

  private View view7f0900b4;

  private View view7f0900c9;

  /**
   * The window's decor view is the root, so each lookup searches the whole activity layout. The
   * window must already exist when this runs.
   */
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that failure.
    target.content = Utils.findRequiredViewAsType(source, R.id.sign_content, "field 'content'", LinearLayout.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.sign_desc, "field 'desc'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.mCurrencyText = Utils.findRequiredViewAsType(source, R.id.pay, "field 'mCurrencyText'", CurrencyTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedClick'");
    // The button is kept so unbind can remove its listener later.
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClick'");
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.desc = null;
    target.editCode = null;
    target.mCurrencyText = null;

    // Each anonymous listener captures target, so removing the listeners breaks the path from each
    // button back to the activity.
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
  }
}
