/*
 * Connects the fragment's fields and click handlers to views in the inflated layout using
 * ButterKnife helpers, then clears them again in unbind. The three buttons are kept here so their
 * listeners can be removed later.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TAbstractTemplateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind then throws IllegalStateException.
   */
  private TAbstractTemplateFragment target;

  /**
   * Proceed, delete and create-template buttons, kept so unbind can remove their click listeners.
   */
  private View view7f090360;

  private View view7f090137;

  private View view7f090114;

  @UiThread
  public TAbstractTemplateFragment_ViewBinding(final TAbstractTemplateFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when a view is missing or of the wrong type, and the message
    // names the field.
    target.root = Utils.findRequiredViewAsType(source, R.id.template_controls_root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.template_btn_proceed, "field 'proceed' and method 'onProceedClick'");
    target.proceed = Utils.castView(view, R.id.template_btn_proceed, "field 'proceed'", Button.class);
    view7f090360 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_template_btn, "field 'deleteTemplateBtn' and method 'onDeleteTemplateBtnClick'");
    target.deleteTemplateBtn = Utils.castView(view, R.id.delete_template_btn, "field 'deleteTemplateBtn'", Button.class);
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The delete and create-template handlers take no view argument, so the clicked view is
        // not passed on.
        target.onDeleteTemplateBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_template_btn, "field 'createTemplateBtn' and method 'onCreateTemplateBtnClick'");
    target.createTemplateBtn = Utils.castView(view, R.id.create_template_btn, "field 'createTemplateBtn'", Button.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTemplateBtnClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.template_controls_scrollview, "field 'scrollView'", ScrollView.class);
    target.sbpLogo = Utils.findRequiredViewAsType(source, R.id.sbp_logo, "field 'sbpLogo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TAbstractTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.proceed = null;
    target.deleteTemplateBtn = null;
    target.createTemplateBtn = null;
    target.scrollView = null;
    target.sbpLogo = null;

    // Removing the listeners stops these views from calling back into the released fragment.
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
  }
}
