/*
 * Lets the user choose a registry by name from a spinner and hands the account number and that
 * registry's key to the host. The names are the values of RegistryUtils.getRegistryList(), sorted
 * alphabetically. The button maps the chosen name back to its key with
 * RegistryUtils.getKeyByValue. Views are bound with ButterKnife in onCreateView, and the host is
 * taken as Callbacks in onViewCreated.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.EventableSpinner;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.RegistryUtils;

public class AccountRegistryListFragment extends BaseFragment {

    /**
     * Contract the host context must implement to receive the chosen account and registry key.
     */
    public interface Callbacks {
        void onAccountViewRegistry(String account, String registry);
    }

    protected static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    @BindView(R.id.account_registry_spinner)
    public EventableSpinner mRegistrySpinner;

    private String mAccountNumber;
    private Callbacks mCallbacks;

    public static AccountRegistryListFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);
        AccountRegistryListFragment fragment = new AccountRegistryListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_registry_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws if the host does not implement Callbacks; a null context gives null
        // callbacks, and clicks then do nothing.
        mCallbacks = (Callbacks) getContext();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mAccountNumber = bundle.getString(EXTRA_ACCOUNT_NUMBER);
        }

        List<String> registryList = new ArrayList<>();

        // The names are copied into a list so they can be sorted; the spinner shows them
        // alphabetically rather than in map order.
        for (String registry : RegistryUtils.getRegistryList().values()) {
            registryList.add(registry);
        }
        Collections.sort(registryList);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.item_registry_spinner,
                registryList);

        mRegistrySpinner.setAdapter(adapter);
        // Preselects the first name alphabetically, so getSelectedItem returns a name whenever the
        // list is not empty.
        mRegistrySpinner.setSelection(0);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.toolbar_title_registry);
            toolbar.setVisibilityFlags(34);
        }
    }

    @OnClick(R.id.account_registry_btn)
    public void onRegistryClick() {
        if (mCallbacks != null) {
            // The spinner holds display names, so the key sent to the host is looked up from the
            // selected name.
            String registry = (String) mRegistrySpinner.getSelectedItem();
            mCallbacks.onAccountViewRegistry(mAccountNumber, RegistryUtils.getKeyByValue(registry));
        }
    }
}
