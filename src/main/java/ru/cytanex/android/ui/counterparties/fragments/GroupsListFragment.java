/*
 * Lists counterparty groups through the shared list fragment base, with data loaded by the
 * injected GroupsListPresenter. A tap on a row passes that row's group to the host's Callbacks.
 * The list reloads each time the fragment resumes, empty data shows a no-groups message, and the
 * toolbar gets its own title and a back action.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import android.content.Context;
import android.view.View;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.counterparties.adapters.GroupsListAdapter;
import ru.cytanex.android.ui.counterparties.models.GroupModelView;
import ru.cytanex.android.ui.counterparties.presenters.GroupsListPresenter;
import ru.cytanex.android.ui.fragments.AbstractListFragment;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.CounterpartyGroup;

/**
 * Фрагмент со списком групп контрагентов
 */
public class GroupsListFragment extends AbstractListFragment<GroupModelView> {

    public interface Callbacks {
        void showCounterpartyGroup(CounterpartyGroup group);
    }

    @Inject
    GroupsListPresenter presenter;

    private Callbacks callbacks;

    public static GroupsListFragment newInstance() {
        return new GroupsListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
        // The host must implement Callbacks or this cast throws ClassCastException.
        callbacks = (Callbacks) context;
    }

    @Override
    protected AbstractListAdapter<?, GroupModelView> createAdapter(Context context) {
        final GroupsListAdapter adapter = new GroupsListAdapter(context);
        adapter.setListener((view, position) -> {
            // callbacks is null after onDetach, and taps that arrive then are ignored.
            if (callbacks != null) callbacks.showCounterpartyGroup(view.getModel());
        });
        return adapter;
    }

    @Override
    protected void setDecoration() {
    }

    @Override
    protected AbstractListPresenter<?, GroupModelView> getPresenter() {
        return presenter;
    }

    @Override
    public void onReceiveEmptyData() {
        super.onReceiveEmptyData();
        lce.showEmpty(R.string.counterparty_group_no);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so changes made on other screens show up
        // when the user returns.
        reloadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
        callbacks = null;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        // With a null toolbar nothing is configured.
        if (toolbar != null) {
            toolbar.setTitle(R.string.counterparty_groups_toolbar);
            toolbar.setVisibilityFlags(34);
            // The toolbar back button acts like the system back press, delegating to the activity.
            toolbar.setOnBackClickListener((View v) -> {
                getActivity().onBackPressed();
            });
        }
    }
}
