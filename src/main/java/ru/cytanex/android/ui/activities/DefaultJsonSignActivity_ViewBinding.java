/*
 * Wires DefaultJsonSignActivity's four view fields and three button clicks from a view tree, and
 * unbind undoes it. The one-argument constructor uses the activity window's decor view as that
 * tree. Each lookup throws if the id is missing or the view has another type, naming the field or
 * method in the message. Clicks pass through DebouncingOnClickListener, which drops rapid repeats,
 * to onProceedClick, onCancelClick and onRetryClick.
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

public class DefaultJsonSignActivity_ViewBinding implements Unbinder {
  private DefaultJsonSignActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View btnProceedView;

  private View btnCancelView;

  private View btnRetryView;

  public DefaultJsonSignActivity_ViewBinding(DefaultJsonSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DefaultJsonSignActivity_ViewBinding(final DefaultJsonSignActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.sign_content, "field 'content'", LinearLayout.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.sign_desc, "field 'desc'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.mCurrencyText = Utils.findRequiredViewAsType(source, R.id.pay, "field 'mCurrencyText'", CurrencyTextView.class);
    View view;
    // A missing button id throws here, before any later view is wired.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedClick'");
    btnProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClick'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DefaultJsonSignActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.content = null;
    target.desc = null;
    target.editCode = null;
    target.mCurrencyText = null;

    btnProceedView.setOnClickListener(null);
    btnProceedView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
