/*
 * Binds a StartingActivity to its layout with ButterKnife. It finds the version label and eight
 * buttons, and hooks each button's click to the matching handler on the activity. Each button is
 * also kept in a field so that unbind can detach its listener later. The one-argument constructor
 * searches from the window's decor view, and the two-argument one searches any root it is given.
 * unbind may run only once after binding: it clears the label, every listener and every stored
 * button, and a second call throws.
 */
package ru.cytanex.android.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class StartingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity while the bindings are live; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private StartingActivity target;

  /**
   * This field and the seven like it each keep one bound button so unbind can remove its click
   * listener; they are set only in the constructor.
   */
  private View view7f0900d4;

  private View view7f0900d5;

  private View view7f0900d2;

  private View view7f0900b3;

  private View view7f0900d6;

  private View view7f0900cf;

  private View view7f0900d0;

  private View view7f0900d1;

  public StartingActivity_ViewBinding(StartingActivity target) {
    // The decor view is the root of the window, so every view in the activity's content can be
    // found from it once the layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  public StartingActivity_ViewBinding(final StartingActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup and then copied into the button's own field.
    View view;
    // A required lookup: if the id is absent or the view is not a TextView, Utils throws, and the
    // quoted description names the field in the message.
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mTextVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onLoginClick'");
    view7f0900d4 = view;
    // Clicks go through DebouncingOnClickListener, which suppresses rapid repeat clicks and passes
    // the clicked view on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_news, "method 'onNewsClick'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_faq, "method 'onFaqClick'");
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rates, "method 'onRatesClick'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_about, "method 'onAboutClick'");
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_atms, "method 'onAtmsClick'");
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAtmsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_branches, "method 'onBranchesClick'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBranchesClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartingActivity target = this.target;
    // Without this guard, a second call would fail later with a NullPointerException on the
    // already-cleared button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the rest of this method after the field is
    // cleared.
    this.target = null;

    target.mTextVersion = null;

    // Removing the listeners drops the anonymous classes that captured the final target, so the
    // buttons stop referencing the activity.
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
  }
}
