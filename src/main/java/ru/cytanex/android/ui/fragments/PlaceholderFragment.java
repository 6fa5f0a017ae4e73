/*
 * Minimal fragment that inflates a fixed placeholder layout and, when asked to update the toolbar,
 * sets a literal title and visibility flags.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;

public class PlaceholderFragment extends BaseFragment {

    public PlaceholderFragment() {
        // Required empty public constructor
    }

    public static PlaceholderFragment newInstance() {
        return new PlaceholderFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_placeholder, container, false);
    }

    @Override
    public void onUpdateToolbar(final Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle("Placeholder");
            // Uses the same flag value 3 as RatesCalcFragment; a null toolbar is simply skipped.
            toolbar.setVisibilityFlags(3);
        }
    }
}
