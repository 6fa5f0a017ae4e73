/*
 * Connects OperationViewFragment to its inflated layout. The constructor looks up each required
 * child of source, casts it to the widget type of the matching fragment field and assigns it. For
 * nine of the views it also attaches a debounced click listener that forwards to a fragment
 * handler, and those nine clickable views are kept in private fields. unbind reverses the work: it
 * marks the binding spent, nulls the fragment's fields and removes every listener it attached.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class OperationViewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null and checks it, so a non-null value means the
   * bindings are still live.
   */
  private OperationViewFragment target;

  /**
   * Each of these view fields keeps a clickable view found in the constructor so unbind can remove
   * its listener; views bound only as fields, with no click handler, are not stored here.
   */
  private View view2131296856;

  private View view2131296855;

  private View view2131296859;

  private View view2131296857;

  private View view2131296854;

  private View view2131296858;

  private View view2131296853;

  private View view2131296933;

  private View view2131296852;

  /**
   * Every lookup uses a findRequired variant, so a missing view or a wrong widget type throws
   * during construction, and fields assigned before that point stay set.
   */
  public OperationViewFragment_ViewBinding(final OperationViewFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the view is absent or of
    // another type.
    view = Utils.findRequiredView(source, R.id.operation_button_repeat, "field 'btnRepeat' and method 'onRepeatClick'");
    target.btnRepeat = Utils.castView(view, R.id.operation_button_repeat, "field 'btnRepeat'", TFTextView.class);
    view2131296856 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still waiting for its reset on the main thread, so a fast double tap runs onRepeatClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam converts the clicked View to TFTextView for the handler's first parameter; the
        // method name and indexes only label the error if the cast fails.
        target.onRepeatClick(Utils.castParam(v, "doClick", 0, "onRepeatClick", 0, TFTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_button_save_template, "field 'btnSaveTemplate' and method 'onSaveTemplateClick'");
    target.btnSaveTemplate = Utils.castView(view, R.id.operation_button_save_template, "field 'btnSaveTemplate'", TFTextView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Handlers differ in arity: onSaveTemplateClick and onConfirmClick take nothing, while
        // onCancelStanding, onDocDelete, onDocClick, onMenuClick and onCopyClick receive the raw
        // View.
        target.onSaveTemplateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_button_revoking, "field 'btnRevoking' and method 'onRevokingClick'");
    target.btnRevoking = Utils.castView(view, R.id.operation_button_revoking, "field 'btnRevoking'", TFTextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRevokingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_button_cancel_standing, "field 'btnCancelStanding' and method 'onCancelStanding'");
    target.btnCancelStanding = Utils.castView(view, R.id.operation_button_cancel_standing, "field 'btnCancelStanding'", TFTextView.class);
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelStanding(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_button_delete, "field 'btnDelete' and method 'onDocDelete'");
    target.btnDelete = Utils.castView(view, R.id.operation_button_delete, "field 'btnDelete'", TFTextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDocDelete(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_button_doc, "field 'btnSaveDoc' and method 'onDocClick'");
    target.btnSaveDoc = Utils.castView(view, R.id.operation_button_doc, "field 'btnSaveDoc'", TFTextView.class);
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDocClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_button_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.operation_button_confirm, "field 'btnConfirm'", TFTextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept in this
    // binding, so unbind only has to null the fragment's fields for them.
    target.state = Utils.findRequiredViewAsType(source, R.id.operation_text_state_white, "field 'state'", TextView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.operation_image_state, "field 'imgState'", ImageView.class);
    target.listSigns = Utils.findRequiredViewAsType(source, R.id.operation_list_signs, "field 'listSigns'", LinearLayout.class);
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.operation_top_panel, "field 'topPanel'", LinearLayout.class);
    target.operationNumber = Utils.findRequiredViewAsType(source, R.id.operation_number, "field 'operationNumber'", TextView.class);
    target.operationDate = Utils.findRequiredViewAsType(source, R.id.operation_date, "field 'operationDate'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.operation_scroll_container, "field 'scrollView'", ScrollView.class);
    target.operationFields = Utils.findRequiredViewAsType(source, R.id.operation_fields, "field 'operationFields'", ViewGroup.class);
    target.payeeFields = Utils.findRequiredViewAsType(source, R.id.payee_fields, "field 'payeeFields'", ViewGroup.class);
    target.taxFields = Utils.findRequiredViewAsType(source, R.id.operation_tax_fields, "field 'taxFields'", ViewGroup.class);
    target.scheduleFields = Utils.findRequiredViewAsType(source, R.id.schedule_fields, "field 'scheduleFields'", ViewGroup.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.operation_value, "field 'mAmount'", CurrencyTextView.class);
    target.mAmountHeader = Utils.findRequiredViewAsType(source, R.id.operation_value_header, "field 'mAmountHeader'", TFTextView.class);
    // The menu button is found and cast separately from the plain field lookups because it also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onMenuClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageButton.class);
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.sbpIcon = Utils.findRequiredViewAsType(source, R.id.sbp_icon, "field 'sbpIcon'", ImageView.class);
    // The copy button has a handler but no fragment field, so only this binding keeps a reference
    // to it.
    view = Utils.findRequiredView(source, R.id.operation_button_copy, "method 'onCopyClick'");
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick(v);
      }
    });
  }

  /**
   * Must be called once per binding; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    OperationViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the views marks the binding as spent.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old layout, so fragment code
    // that reads them after unbind sees null.
    target.btnRepeat = null;
    target.btnSaveTemplate = null;
    target.btnRevoking = null;
    target.btnCancelStanding = null;
    target.btnDelete = null;
    target.btnSaveDoc = null;
    target.btnConfirm = null;
    target.state = null;
    target.imgState = null;
    target.listSigns = null;
    target.topPanel = null;
    target.operationNumber = null;
    target.operationDate = null;
    target.scrollView = null;
    target.operationFields = null;
    target.payeeFields = null;
    target.taxFields = null;
    target.scheduleFields = null;
    target.mAmount = null;
    target.mAmountHeader = null;
    target.menu = null;
    target.sbpIcon = null;

    // Each anonymous listener captures target; removing it stops the views from holding the
    // fragment, and nulling the field drops this binding's hold on the views.
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
  }
}
