/*
 * Connects CurrencyCalcFragment's annotated fields and handlers to the views of its inflated
 * layout. The constructor looks up each view by id, failing when a required view is missing or has
 * the wrong type, and registers an editor-action listener, a text watcher and a debounced click
 * listener, each calling back into the fragment. unbind reverses this exactly once: it clears the
 * fragment's view fields and removes the listeners through the view references kept in fields.
 */
package ru.cytanex.android.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CustomLayout;
import ru.cytanex.android.ui.widgets.SumEditText;

public class CurrencyCalcFragment_ViewBinding implements Unbinder {
  private CurrencyCalcFragment target;

  private View view7f090349;

  private TextWatcher view7f090349TextWatcher;

  private View view7f09018b;

  public CurrencyCalcFragment_ViewBinding(final CurrencyCalcFragment target, View source) {
    this.target = target;

    View view;
    target.blobsContainer = Utils.findRequiredViewAsType(source, R.id.blobs, "field 'blobsContainer'", CustomLayout.class);
    target.calculatedResult = Utils.findRequiredViewAsType(source, R.id.calculated_result, "field 'calculatedResult'", RecyclerView.class);
    // The sum view carries three bindings, so it is looked up once and stored, which lets unbind
    // remove its listeners later.
    view = Utils.findRequiredView(source, R.id.sum, "field 'sum', method 'onEditorAction', and method 'onSumChanged'");
    target.sum = Utils.castView(view, R.id.sum, "field 'sum'", SumEditText.class);
    view7f090349 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(Utils.castParam(p0, "onEditorAction", 0, "onEditorAction", 0, EditText.class), p1, p2);
      }
    });
    // Only onTextChanged is forwarded; it runs on every edit, including the setText in setSum,
    // which is why the fragment guards with changedFromSelf and currentAmount.
    view7f090349TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSumChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090349TextWatcher);
    target.offer = Utils.findRequiredViewAsType(source, R.id.offer, "field 'offer'", TextView.class);
    target.exchangeButton = Utils.findRequiredView(source, R.id.exchangeContainer, "field 'exchangeButton'");
    target.exchDate = Utils.findRequiredViewAsType(source, R.id.exch_date, "field 'exchDate'", TextView.class);
    target.exchTime = Utils.findRequiredViewAsType(source, R.id.exch_time, "field 'exchTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exchange, "method 'exchangeClick'");
    view7f09018b = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls exchangeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangeClick();
      }
    });
  }

  @Override
  public void unbind() {
    CurrencyCalcFragment target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blobsContainer = null;
    target.calculatedResult = null;
    target.sum = null;
    target.offer = null;
    target.exchangeButton = null;
    target.exchDate = null;
    target.exchTime = null;

    ((TextView) view7f090349).setOnEditorActionListener(null);
    ((TextView) view7f090349).removeTextChangedListener(view7f090349TextWatcher);
    view7f090349TextWatcher = null;
    view7f090349 = null;

    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
  }
}
