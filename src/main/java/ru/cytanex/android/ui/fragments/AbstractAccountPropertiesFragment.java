/*
 * Base screen for an account's properties: it inflates the account-properties layout, binds the
 * name, number, registry and list views to public fields, and lets callers show or hide the
 * registry title and name as a pair. The argument keys and the two string fields are declared here
 * but not read in this class.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;

public abstract class AbstractAccountPropertiesFragment extends BaseFragment {

    /**
     * Key for the account number in fragment arguments; neither key is read in this class.
     */
    protected static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";
    protected static final String EXTRA_REGISTRY_INDEX = "EXTRA_REGISTRY_INDEX";

    @BindView(R.id.account_name)
    public TextView tvCustomerName;
    @BindView(R.id.account_number)
    public TextView tvAccountNumber;
    @BindView(R.id.registry_title)
    public TextView tvRegistryTitle;
    @BindView(R.id.registry_name)
    public TextView tvRegistryName;
    @BindView(R.id.rv)
    public RecyclerView recyclerView;

    /**
     * Not set in this class.
     */
    protected String mAccountNumber;
    protected String mRegistryNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow inflation; the bound fields stay null until this runs, so
        // showRegistryFields fails if called earlier.
        View view = inflater.inflate(R.layout.fragment_account_properties, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * GONE rather than INVISIBLE, so hidden registry rows take no space; both views always get the
     * same visibility.
     */
    public void showRegistryFields(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        tvRegistryTitle.setVisibility(visibility);
        tvRegistryName.setVisibility(visibility);
    }
}
