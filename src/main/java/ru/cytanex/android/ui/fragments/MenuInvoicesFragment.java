/*
 * Invoices menu screen that forwards two clicks to the host activity's Callback: create an
 * invoice, or open the list of issued ones. The host is cast to Callback in onAttach and cleared
 * in onDetach, so the handlers skip the call while the fragment is detached. onUpdateToolbar sets
 * the invoices title and returns early when no toolbar is given.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.InvoicePresented;

/**
 * Invoices section: create a new invoice or open the list of issued ones.
 */
public class MenuInvoicesFragment extends BaseFragment {

    private Callback mCallback;

    public static MenuInvoicesFragment newInstance() {
        return new MenuInvoicesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callback fails here with ClassCastException.
        mCallback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu_invoices, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        toolbar.setTitle(getString(R.string.menu_invoices));
        toolbar.setVisibilityFlags(3);
    }

    void onCreateInvoiceClicked(View view) {
        // A new invoice: nothing to copy, no default values.
        if (mCallback != null) mCallback.onCreateInvoiceClick(null, null);
    }

    void onListClick(View view) {
        if (mCallback != null) mCallback.onInvoiceListClick();
    }

    /**
     * The two arguments of onCreateInvoiceClick let the same entry point start from a copied
     * invoice or an edit Bundle. This menu passes null for both.
     */
    public interface Callback {
        void onCreateInvoiceClick(InvoicePresented copyPresented, Bundle edit);

        void onInvoiceListClick();
    }
}
