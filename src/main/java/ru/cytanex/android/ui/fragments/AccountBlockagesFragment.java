/*
 * Lists the blockages of one account. newInstance stores the account number in the arguments, and
 * onViewCreated reads it back, fills the header with the current customer's name and the number,
 * and starts loading through the injected presenter. The presenter is attached in onAttach and
 * detached in onDetach. Its results arrive in onReceiveResult, which hides the progress indicator
 * and hands the list to the adapter.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.BlockageAdapter;
import ru.cytanex.android.ui.presenters.AccountBlockagesPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Blockage;

/** @noinspection WeakerAccess*/

/*
    Shows list of account blockages
 */

public class AccountBlockagesFragment
        extends AbstractAccountPropertiesFragment {

    /**
     * Public so the members injector can assign it; it is filled on the first attach.
     */
    @Inject public AccountBlockagesPresenter _presenter;

    private BlockageAdapter mAdapter;

    /**
     * @param accountNumber зависимый счёт
     * @return экземпляр объкта
     */
    public static AccountBlockagesFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        // This key must match the one read back in onViewCreated.
        args.putString("EXTRA_ACCOUNT_NUMBER", accountNumber);
        AccountBlockagesFragment fragment = new AccountBlockagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *
     * @param context parent context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens only while the field is null, so a presenter set beforehand, or kept
        // from an earlier attach, is reused and attached again.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    /**
     *
     * @param view parent view
     * @param savedInstanceState state variables
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before startRequest, because onReceiveResult writes into it.
        mAdapter = new BlockageAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        Bundle args = this.getArguments();
        if (args != null) {
            mAccountNumber = args.getString("EXTRA_ACCOUNT_NUMBER");
        }

        tvCustomerName.setText(App.getBaseComponent().getDataManager().getCurrentCustomer().name);
        tvAccountNumber.setText(mAccountNumber);

        startRequest();
    }

    /**
     * Updates fragment's toolbar
     * @param toolbar toolbar instance
     */
    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.blockages);
            toolbar.setVisibilityFlags(34);
        }
    }

    /**
     * Starts account blockages request
     */
    @Override
    public void startRequest() {
        // Without an account number neither the progress indicator nor the request is started, and
        // the list stays empty.
        if (mAccountNumber != null) {
            showProgress();
            _presenter.loadBlockages(mAccountNumber);
        }
    }

    /** @noinspection unchecked*/
    public void onReceiveResult(List<Blockage> result) {
        hideProgress();
        mAdapter.setData(result);
    }
}
