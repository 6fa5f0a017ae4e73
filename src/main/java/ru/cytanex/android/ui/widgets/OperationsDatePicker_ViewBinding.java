/*
 * Binds an OperationsDatePicker's extra widget fields to views found by id in a source view
 * hierarchy, on top of what DateRangePickerView_ViewBinding binds, and clears them again on
 * unbind. Construction runs the parent binding first and then looks up this class's views.
 * Unbinding nulls this class's fields and then hands over to the parent. The target reference
 * doubles as the "still bound" flag, so each instance can be unbound only once.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class OperationsDatePicker_ViewBinding extends DateRangePickerView_ViewBinding {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private OperationsDatePicker target;

  @UiThread
  public OperationsDatePicker_ViewBinding(OperationsDatePicker target) {
    // With no separate source, the picker itself is the root searched for each id.
    this(target, target);
  }

  @UiThread
  public OperationsDatePicker_ViewBinding(OperationsDatePicker target, View source) {
    // The parent binding runs first, so its fields are already set when the lookups below begin.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, if the id
    // is absent or the view is not of the given class; a failure here stops construction.
    target.cbFilter1 = Utils.findRequiredViewAsType(source, R.id.date_picker_filter_1, "field 'cbFilter1'", Switch.class);
    target.cbFilter2 = Utils.findRequiredViewAsType(source, R.id.date_picker_filter_2, "field 'cbFilter2'", Switch.class);
    target.cbFilter3 = Utils.findRequiredViewAsType(source, R.id.date_picker_filter_3, "field 'cbFilter3'", Switch.class);
    target.cbFilter4 = Utils.findRequiredViewAsType(source, R.id.date_picker_filter_4, "field 'cbFilter4'", Switch.class);
    target.cbFilter5 = Utils.findRequiredViewAsType(source, R.id.date_picker_filter_5, "field 'cbFilter5'", Switch.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.sbp_qr_spinner, "field 'spinner'", Spinner.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.payerInn = Utils.findRequiredViewAsType(source, R.id.payer_inn, "field 'payerInn'", EditText.class);
    target.payerName = Utils.findRequiredViewAsType(source, R.id.payer_name, "field 'payerName'", EditText.class);
    // findRequiredView does no class check, so these containers and the b1–b3 buttons are stored
    // as plain View.
    target.invoicesContainer = Utils.findRequiredView(source, R.id.invoices_filter_container, "field 'invoicesContainer'");
    target.datesContainer = Utils.findRequiredView(source, R.id.dates_container, "field 'datesContainer'");
    target.b1 = Utils.findRequiredView(source, R.id.date_picker_button_1, "field 'b1'");
    target.b2 = Utils.findRequiredView(source, R.id.date_picker_button_2, "field 'b2'");
    target.b3 = Utils.findRequiredView(source, R.id.date_picker_button_3, "field 'b3'");
    target.advancedSearchLayout = Utils.findRequiredViewAsType(source, R.id.advanced_search_layout, "field 'advancedSearchLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchField'", EditText.class);
    target.datePickerTitleContainer = Utils.findRequiredView(source, R.id.date_picker_title_container, "field 'datePickerTitleContainer'");
  }

  @Override
  public void unbind() {
    OperationsDatePicker target = this.target;
    // A second unbind on the same instance fails here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound from this point.
    this.target = null;

    target.cbFilter1 = null;
    target.cbFilter2 = null;
    target.cbFilter3 = null;
    target.cbFilter4 = null;
    target.cbFilter5 = null;
    target.spinner = null;
    target.number = null;
    target.payerInn = null;
    target.payerName = null;
    target.invoicesContainer = null;
    target.datesContainer = null;
    target.b1 = null;
    target.b2 = null;
    target.b3 = null;
    target.advancedSearchLayout = null;
    target.mainLayout = null;
    target.searchField = null;
    target.datePickerTitleContainer = null;

    // The parent unbinds last, reversing the order used in the constructor.
    super.unbind();
  }
}
