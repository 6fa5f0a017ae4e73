/*
 * Loads and lists the transactions of one registry of an account. onViewCreated reads the account
 * number and registry key from the arguments, fills the header with the current customer's name,
 * the account and the registry name from RegistryUtils, and then requests the data through the
 * injected presenter. A result goes into a RegistryAdapter. An error shows a dialog whose button
 * passes a back press to the activity. recyclerView, the header views, mAccountNumber and
 * mRegistryNumber are inherited from AbstractAccountPropertiesFragment.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.RegistryAdapter;
import ru.cytanex.android.ui.presenters.AccountRegistryPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.RegistryUtils;
import ru.cytanex.api.http.AccountRegistryResponse;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Фрагмент получения и отображения выбранного реестра
 */
public class AccountRegistryFragment extends AbstractAccountPropertiesFragment {

    @Inject
    public AccountRegistryPresenter _presenter;

    /**
     * The keys must match those read in onViewCreated; registryNumber is a key of
     * RegistryUtils.getRegistryList(), whose values are the display names.
     */
    public static AccountRegistryFragment newInstance(String account, String registryNumber) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ACCOUNT_NUMBER", account);
        args.putString("EXTRA_REGISTRY_INDEX", registryNumber);
        AccountRegistryFragment fragment = new AccountRegistryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects once; a later attach reuses the presenter already set.
        if (_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    private RegistryAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new RegistryAdapter<>();
        // The adapter is set before startRequest, so onReceiveResult always has a target.
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are read here rather than in onAttach, so startRequest below sees
            // these values.
            mAccountNumber = bundle.getString("EXTRA_ACCOUNT_NUMBER");
            mRegistryNumber = bundle.getString("EXTRA_REGISTRY_INDEX");
        }

        tvCustomerName.setText(App.getBaseComponent().getDataManager().getCurrentCustomer().name);
        tvAccountNumber.setText(mAccountNumber);
        tvRegistryName.setText(RegistryUtils.getRegistryList().get(mRegistryNumber));
        showRegistryFields(true);

        startRequest();
    }

    @Override
    public void startRequest() {
        // Makes no request until both the account and the registry key are known, for example when
        // there are no arguments.
        if (mAccountNumber != null && mRegistryNumber != null) {
            showProgress();
            _presenter.loadRegistry(mAccountNumber, mRegistryNumber);
        }
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(RegistryUtils.getRegistryList().get(mRegistryNumber));
            toolbar.setVisibilityFlags(34);
        }
    }

    public void onReceiveResult(List<AccountRegistryResponse.Transaction> data) {
        hideProgress();
        // Replaces the adapter's rows with the received list.
        mAdapter.setData(data);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Progress is hidden before the context check, so it is also hidden when the fragment is
        // detached.
        hideProgress();

        Context context = getContext();
        // With no context (detached fragment) no dialog is shown.
        if (context == null)
            return;

        new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.title_error)
                .setMessage(errors.get(0).text)
                .setSingleButton(R.string.ok,
                        () -> {
                            // The OK button closes the screen by passing a back press to the
                            // activity, if the fragment is still attached.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.onBackPressed();
                            }
                        })
                .setCancelable(true)
                .setErrorDialog()
                .Build().show();
    }
}
