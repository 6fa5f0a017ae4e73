/*
 * Wires the Share and Export buttons of TInvoicePresentedFragment to onShareClick and onDocClick,
 * on top of the bindings of TAbstractTemplateFragment_ViewBinding. Both views must exist in the
 * layout, because findRequiredView fails otherwise. Each click passes through a
 * DebouncingOnClickListener.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TInvoicePresentedFragment_ViewBinding extends TAbstractTemplateFragment_ViewBinding {
  private TInvoicePresentedFragment target;

  private View deleteTemplateBtnView;

  private View createTemplateBtnView;

  public TInvoicePresentedFragment_ViewBinding(final TInvoicePresentedFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete_template_btn, "method 'onShareClick'");
    deleteTemplateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_template_btn, "method 'onDocClick'");
    createTemplateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target field doubles as the bound flag, so a second unbind throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These listeners are removed before super.unbind clears the parent's bindings.
    deleteTemplateBtnView.setOnClickListener(null);
    deleteTemplateBtnView = null;
    createTemplateBtnView.setOnClickListener(null);
    createTemplateBtnView = null;

    super.unbind();
  }
}
