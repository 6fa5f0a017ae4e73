/*
 * Connects a DateRangePickerView to its inflated views and routes clicks back to its handler
 * methods. The constructor looks up each id under the source view, stores the views in the
 * target's public fields and keeps each clickable view so unbind can remove its listener and drop
 * every reference. It has to run after the layout is inflated, and unbind may be called only once.
 */
package ru.cytanex.android.ui.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class DateRangePickerView_ViewBinding implements Unbinder {
  private DateRangePickerView target;

  /**
   * Kept only so unbind can clear their listeners; the three preset buttons and OK have no field
   * on the target.
   */
  private View foldClickable;
  private View okClickable;
  private View startClickable;
  private View endClickable;
  private View clearClickable;
  private View button1Clickable;
  private View button2Clickable;
  private View button3Clickable;

  /**
   * Uses the widget itself as the search root, since it inflates its layout into itself.
   */
  public DateRangePickerView_ViewBinding(DateRangePickerView target) {
    this(target, target);
  }

  public DateRangePickerView_ViewBinding(final DateRangePickerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, so a layout without it
    // fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.date_picker_fold, "field 'fold' and method 'onFoldClick'");
    target.fold = Utils.castView(view, R.id.date_picker_fold, "field 'fold'", TextView.class);
    foldClickable = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run a handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoldClick();
      }
    });
    // Only a plain View is needed here, so no cast is done.
    target.container = Utils.findRequiredView(source, R.id.date_picker_container, "field 'container'");
    view = Utils.findRequiredView(source, R.id.date_picker_start, "field 'tvStart' and method 'onStartClick'");
    target.tvStart = Utils.castView(view, R.id.date_picker_start, "field 'tvStart'", TextView.class);
    startClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_end, "field 'tvEnd' and method 'onEndClick'");
    target.tvEnd = Utils.castView(view, R.id.date_picker_end, "field 'tvEnd'", TextView.class);
    endClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.date_picker_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_picker_clear, "field 'ibClear' and method 'onClearClick'");
    target.ibClear = Utils.castView(view, R.id.date_picker_clear, "field 'ibClear'", ImageButton.class);
    clearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    target.vPencil = Utils.findRequiredView(source, R.id.date_picker_pencil, "field 'vPencil'");
    // Optional lookup: the field is left null when the layout has no such view, and no click
    // handler is attached.
    target.additionalControls = Utils.findOptionalViewAsType(source, R.id.additional_controls, "field 'additionalControls'", LinearLayout.class);
    // These buttons have no target field; the view is kept only to unhook it later.
    view = Utils.findRequiredView(source, R.id.date_picker_button_1, "method 'onButton1Click'");
    button1Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_button_2, "method 'onButton2Click'");
    button2Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_button_3, "method 'onButton3Click'");
    button3Clickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_picker_button_ok, "method 'onManualOkClick'");
    okClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualOkClick();
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException.
   */
  @Override
  public void unbind() {
    DateRangePickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the widget's view fields are null, so any later handler or setter that touches
    // them throws NullPointerException.
    target.fold = null;
    target.container = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTitle = null;
    target.ibClear = null;
    target.vPencil = null;
    target.additionalControls = null;

    // Removing the listeners stops the views from holding handler objects, which reference the
    // target.
    foldClickable.setOnClickListener(null);
    foldClickable = null;
    startClickable.setOnClickListener(null);
    startClickable = null;
    endClickable.setOnClickListener(null);
    endClickable = null;
    clearClickable.setOnClickListener(null);
    clearClickable = null;
    button1Clickable.setOnClickListener(null);
    button1Clickable = null;
    button2Clickable.setOnClickListener(null);
    button2Clickable = null;
    button3Clickable.setOnClickListener(null);
    button3Clickable = null;
    okClickable.setOnClickListener(null);
    okClickable = null;
  }
}
