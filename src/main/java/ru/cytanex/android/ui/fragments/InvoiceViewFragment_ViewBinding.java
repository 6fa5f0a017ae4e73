/*
 * Connects InvoiceViewFragment's fourteen view fields to views in an inflated layout, and routes
 * clicks on the repeat, share and document buttons to its handler methods. The three clickable
 * views are kept here so that unbind can remove their listeners after it sets the fragment's
 * fields to null. unbind may run only once per binding.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class InvoiceViewFragment_ViewBinding implements Unbinder {
  private InvoiceViewFragment target;

  /**
   * These views are held only so unbind can detach their click listeners. The document button has
   * no fragment field of its own.
   */
  private View btnRepeatView;
  private View btnSaveTemplateView;
  private View docButtonView;

  public InvoiceViewFragment_ViewBinding(final InvoiceViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent; castView then
    // checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.operation_button_repeat, "field 'btnRepeat' and method 'onReapeatInvoice'");
    target.btnRepeat = Utils.castView(view, R.id.operation_button_repeat, "field 'btnRepeat'", TFTextView.class);
    btnRepeatView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one, so a quick double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onReapeatInvoice takes no argument, so the clicked view is not passed on.
        target.onReapeatInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_button_save_template, "field 'btnSaveTemplate' and method 'onShareClick'");
    target.btnSaveTemplate = Utils.castView(view, R.id.operation_button_save_template, "field 'btnSaveTemplate'", TFTextView.class);
    btnSaveTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick(clicked);
      }
    });
    target.state = Utils.findRequiredViewAsType(source, R.id.operation_text_state_white, "field 'state'", TextView.class);
    target.listSigns = Utils.findRequiredViewAsType(source, R.id.operation_list_signs, "field 'listSigns'", LinearLayout.class);
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.operation_top_panel, "field 'topPanel'", LinearLayout.class);
    target.operationNumber = Utils.findRequiredViewAsType(source, R.id.operation_number, "field 'operationNumber'", TextView.class);
    target.operationDate = Utils.findRequiredViewAsType(source, R.id.operation_date, "field 'operationDate'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.operation_scroll_container, "field 'scrollView'", ScrollView.class);
    target.operationFields = Utils.findRequiredViewAsType(source, R.id.operation_fields, "field 'operationFields'", ViewGroup.class);
    target.payeeFields = Utils.findRequiredViewAsType(source, R.id.payee_fields, "field 'payeeFields'", ViewGroup.class);
    target.fields = Utils.findRequiredViewAsType(source, R.id.operation_tax_fields, "field 'fields'", ViewGroup.class);
    target.scheduleFields = Utils.findRequiredViewAsType(source, R.id.schedule_fields, "field 'scheduleFields'", ViewGroup.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.operation_value, "field 'mAmount'", CurrencyTextView.class);
    target.operationInfo = Utils.findRequiredViewAsType(source, R.id.operation_info, "field 'operationInfo'", ViewGroup.class);
    // The document button is only wired to onDocClick; the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.operation_button_doc, "method 'onDocClick'");
    docButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDocClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceViewFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRepeat = null;
    target.btnSaveTemplate = null;
    target.state = null;
    target.listSigns = null;
    target.topPanel = null;
    target.operationNumber = null;
    target.operationDate = null;
    target.scrollView = null;
    target.operationFields = null;
    target.payeeFields = null;
    target.fields = null;
    target.scheduleFields = null;
    target.mAmount = null;
    target.operationInfo = null;

    // The listeners are removed so these views no longer keep the fragment reachable through them.
    btnRepeatView.setOnClickListener(null);
    btnRepeatView = null;
    btnSaveTemplateView.setOnClickListener(null);
    btnSaveTemplateView = null;
    docButtonView.setOnClickListener(null);
    docButtonView = null;
  }
}
