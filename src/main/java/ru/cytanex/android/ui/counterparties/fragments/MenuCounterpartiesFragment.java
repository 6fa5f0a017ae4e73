/*
 * Counterparties menu screen that turns three clicks into calls on the host activity's Callback:
 * create a counterparty, open the counterparty list, or open the group list. The host is taken as
 * the Callback in onAttach and released in onDetach. Because of that, each click handler checks
 * for null and does nothing while the fragment is detached. The view is inflated and bound in
 * onCreateView, and onUpdateToolbar sets the title and the visibility flags.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.widgets.Toolbar;

/**
 * Counterparties section: add a counterparty, the list of counterparties, the list of groups.
 */
public class MenuCounterpartiesFragment extends BaseFragment {

    private Callback mCallback;

    public static MenuCounterpartiesFragment newInstance() {
        return new MenuCounterpartiesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the hosting activity does not implement
        // Callback, so every host of this fragment must implement it.
        mCallback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu_counterparties, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        toolbar.setTitle(getString(R.string.menu_title_counterparties));
        toolbar.setVisibilityFlags(3);
    }

    // Bound to btn_add; the binding names it after the invoices menu it was copied from.
    void onCreateInvoiceClicked(View view) {
        if (mCallback != null) mCallback.onCreateCounterpartyClick();
    }

    void onGroupsListClicked(View view) {
        if (mCallback != null) mCallback.onCounterpartiesGroupsListClick();
    }

    void onListClick(View view) {
        if (mCallback != null) mCallback.onCounterpartiesListClick();
    }

    /**
     * Implemented by the host activity, with one method for each of the three menu actions.
     */
    public interface Callback {
        void onCreateCounterpartyClick();

        void onCounterpartiesListClick();

        void onCounterpartiesGroupsListClick();
    }
}
