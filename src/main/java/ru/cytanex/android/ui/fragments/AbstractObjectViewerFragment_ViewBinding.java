/*
 * Connects an AbstractObjectViewerFragment to its inflated layout. The scroll container and the
 * five block groups are looked up with their types. Each of the three buttons is cast to TextView
 * for the fragment's field and given a click listener that calls the matching abstract handler, so
 * the subclass implementation runs. The button views are also kept here so unbind can remove their
 * listeners after nulling the fragment's fields.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AbstractObjectViewerFragment_ViewBinding implements Unbinder {
  private AbstractObjectViewerFragment target;

  private View view2131296428;

  private View view2131296429;

  private View view2131296430;

  public AbstractObjectViewerFragment_ViewBinding(final AbstractObjectViewerFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.operation_scroll_container, "field 'scrollView'", ScrollView.class);
    target.block1 = Utils.findRequiredViewAsType(source, R.id.block_1, "field 'block1'", ViewGroup.class);
    target.block2 = Utils.findRequiredViewAsType(source, R.id.block_2, "field 'block2'", ViewGroup.class);
    target.block3 = Utils.findRequiredViewAsType(source, R.id.block_3, "field 'block3'", ViewGroup.class);
    target.block4 = Utils.findRequiredViewAsType(source, R.id.block_4, "field 'block4'", ViewGroup.class);
    target.block5 = Utils.findRequiredViewAsType(source, R.id.block_5, "field 'block5'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'btn1Clicked'");
    // The view is found once and then cast, so the same instance serves as the field and as the
    // listener holder; a button that is not a TextView fails here with an error naming btn1.
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", TextView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'btn2Clicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", TextView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'btn3Clicked'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", TextView.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn3Clicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target field records whether unbinding already happened, so a second call throws
    // IllegalStateException.
    AbstractObjectViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.block1 = null;
    target.block2 = null;
    target.block3 = null;
    target.block4 = null;
    target.block5 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;

    // Clearing the listeners stops the views from calling into a fragment whose fields are already
    // null.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
