/*
 * ButterKnife binding for RatesCalcFragment. The constructor assigns five bound views to the
 * fragment's public fields. It also attaches click listeners to the two currency layouts, which
 * call onSourceCurrencyClick and onDestCurrencyClick. Those layout views are kept in fields so
 * that unbind can detach the listeners; unbind also nulls every bound field and may run only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class RatesCalcFragment_ViewBinding implements Unbinder {
    private RatesCalcFragment target;

    /**
     * Held only so that unbind can remove the click listeners set on these views.
     */
    private View view7f090216;
    private View view7f090213;

    @UiThread
    public RatesCalcFragment_ViewBinding(final RatesCalcFragment target, View source) {
        // target is a final parameter so that the anonymous listeners below can call it.
        this.target = target;

        target.mEditSource = Utils.findRequiredViewAsType(source, R.id.edit_source_amount, "field 'mEditSource'", EditText.class);
        target.mEditDest = Utils.findRequiredViewAsType(source, R.id.edit_dest_amount, "field 'mEditDest'", EditText.class);
        target.mTextSourceCurrency = Utils.findRequiredViewAsType(source, R.id.text_source_currency, "field 'mTextSourceCurrency'", TextView.class);
        target.mTextDestCurrency = Utils.findRequiredViewAsType(source, R.id.text_dest_currency, "field 'mTextDestCurrency'", TextView.class);
        target.mTextInfo = Utils.findRequiredViewAsType(source, R.id.text_rate_info, "field 'mTextInfo'", TextView.class);
        view7f090216 = Utils.findRequiredView(source, R.id.layout_source_currency, "method 'onSourceCurrencyClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // opens only one dialog.
        view7f090216.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSourceCurrencyClick(v);
            }
        });
        view7f090213 = Utils.findRequiredView(source, R.id.layout_dest_currency, "method 'onDestCurrencyClick'");
        view7f090213.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDestCurrencyClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RatesCalcFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditSource = null;
        target.mEditDest = null;
        target.mTextSourceCurrency = null;
        target.mTextDestCurrency = null;
        target.mTextInfo = null;

        // Removing the listeners drops their reference to the fragment along with the views.
        view7f090216.setOnClickListener(null);
        view7f090216 = null;
        view7f090213.setOnClickListener(null);
        view7f090213 = null;
    }
}
