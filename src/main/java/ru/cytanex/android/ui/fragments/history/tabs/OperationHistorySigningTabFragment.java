/*
 * Shows the documents waiting for signature as a history tab whose adapter keeps a map of checked
 * documents, and mirrors that map's size in the sign button and the select-all box. The size is
 * pushed through onSignChanged by the adapter, by the select-all click, by view creation and by a
 * reload from offset zero. The checked documents go to the host activity only when it implements
 * Callbacks; the host is picked up in onAttach and dropped in onDetach. The presenter is injected
 * in attachPresenter only while the field is null and is attached on every call.
 */
package ru.cytanex.android.ui.fragments.history.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.history.adapters.HistorySigningOperationsAdapter;
import ru.cytanex.android.ui.fragments.history.presenters.AbstractHistoryPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistorySigningPresenter;
import ru.cytanex.api.model.Payment;

/**
 * The "to sign" tab: documents still to be signed, each with a check box. The checked ones (or
 * all of them through "select all") go to the signing list in one go.
 */
public class OperationHistorySigningTabFragment extends AbstractHistoryFragment implements HistorySigningOperationsAdapter.Callbacks {

    /**
     * The account number is stored under the base class's key in the arguments, which Android
     * keeps when it re-creates the fragment.
     */
    public static OperationHistorySigningTabFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);
        OperationHistorySigningTabFragment fragment = new OperationHistorySigningTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    public OperationHistorySigningPresenter _presenter;

    /**
     * Set only when the host implements Callbacks, and null after detach; while it is null the
     * sign button does nothing.
     */
    private Callbacks signCallbacks;
    private CheckBox selectAll;
    private Button signButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            signCallbacks = (Callbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        signCallbacks = null;
    }

    @Override
    protected void attachPresenter() {
        // Injection runs only while the field is empty, so a later attach keeps the presenter it
        // already has.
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
    protected int getLayout() {
        return R.layout.fragment_operations_history_signing_tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        selectAll = root.findViewById(R.id.sign_all);
        signButton = root.findViewById(R.id.btn_sign);
        // Checking the box selects every row and unchecking empties the list; either way the new
        // count updates the button and the box.
        selectAll.setOnClickListener(v -> {
            if (selectAll.isChecked()) {
                getAdapter().signAll();
            } else {
                getAdapter().clearSigningList();
            }
            onSignChanged(getAdapter().getSigningList().size());
        });
        signButton.setOnClickListener(v -> {
            if (signCallbacks != null && !getAdapter().getSigningList().isEmpty()) {
                // The map's values are copied into a new list, so later check changes don't alter
                // the list the host received.
                signCallbacks.onSignClick(new ArrayList<>(getAdapter().getSigningList().values()));
            }
        });
        // Sets the button text and state for the checks already held when the view is created
        // again.
        onSignChanged(getAdapter().getSigningList().size());
        return root;
    }

    @Override
    protected void createAdapter() {
        HistorySigningOperationsAdapter adapter = new HistorySigningOperationsAdapter(getContext());
        adapter.setListener(this);
        adapter.setCallbacks(this);
        mAdapter = adapter;
    }

    private HistorySigningOperationsAdapter getAdapter() {
        return (HistorySigningOperationsAdapter) mAdapter;
    }

    /**
     * A fresh query drops the rows, so the checks of the old rows go with them.
     */
    @Override
    protected void loadData() {
        // Only the first page clears the checks; loading further pages keeps them.
        if (mOffset == 0) {
            getAdapter().clearSigningList();
            onSignChanged(0);
        }
        super.loadData();
    }

    @Override
    public void onSignChanged(int value) {
        // The adapter may report before the views exist, and then there is nothing to update.
        if (signButton == null) return;
        signButton.setEnabled(value > 0);
        signButton.setText(value > 0 ? getString(R.string.operation_history_sign_count, value) : getString(R.string.operation_history_sign));
        // The box is checked only when every loaded row is checked: 3 of 3 checks it, while 2 of 3
        // or 0 of 0 clear it.
        selectAll.setChecked(value > 0 && value == mAdapter.getDatasetSize());
    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_operations_history_signing;
    }

    @Override
    public int getTabTitle() {
        return R.string.operation_history_signing;
    }

    /**
     * Implemented by the host activity to receive the documents chosen for signing.
     */
    public interface Callbacks {
        void onSignClick(ArrayList<Payment> documents);
    }
}
