/*
 * History tab for incoming operations, built on AbstractHistoryFragment. It only supplies its
 * presenter, drawable and title string; loading, paging and filtering all run in the base class.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.history.presenters.AbstractHistoryPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryIncomingPresenter;

public class OperationHistoryIncomingTabFragment extends AbstractHistoryFragment {
    /**
     * Puts the account number into the arguments, where the base picks it up during onAttach.
     */
    public static OperationHistoryIncomingTabFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);
        OperationHistoryIncomingTabFragment fragment = new OperationHistoryIncomingTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    public OperationHistoryIncomingPresenter _presenter;

    @Override
    protected void attachPresenter() {
        // The base invokes this in onAttach; the component injects only while the field is empty,
        // and each attach then reattaches the presenter.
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
        return R.drawable.ic_operations_history_incoming;
    }

    @Override
    public int getTabTitle() {
        return R.string.operation_history_incoming;
    }
}
