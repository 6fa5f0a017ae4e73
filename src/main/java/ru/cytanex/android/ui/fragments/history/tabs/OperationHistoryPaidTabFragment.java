/*
 * History tab for paid operations; it supplies AbstractHistoryFragment with its presenter, tab
 * icon and tab title, and the base does all loading and paging.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.history.presenters.AbstractHistoryPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryPaidPresenter;

public class OperationHistoryPaidTabFragment extends AbstractHistoryFragment {
    /**
     * The account number goes into the arguments, and the base reads it in onAttach.
     */
    public static OperationHistoryPaidTabFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);
        OperationHistoryPaidTabFragment fragment = new OperationHistoryPaidTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    public OperationHistoryPaidPresenter _presenter;

    @Override
    protected void attachPresenter() {
        // Run from the base's onAttach; injection happens only on the first attach, and every
        // attach reconnects the presenter.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
    }

    @Override
    protected AbstractHistoryPresenter<?> getPresenter() {
        return _presenter;
    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_operations_history_paid;
    }

    @Override
    public int getTabTitle() {
        return R.string.operation_history_paid;
    }
}
