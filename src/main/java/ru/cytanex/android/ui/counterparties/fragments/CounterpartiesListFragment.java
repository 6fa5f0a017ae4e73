/*
 * Lists counterparties under a search field, on top of AbstractListFragment, which takes its
 * adapter and presenter from this class. Filter flags travel in the arguments set by newInstance,
 * and onViewCreated pushes them into the presenter before calling the superclass. While the
 * fragment is resumed, each text change goes into a subject that debounces it for 500 ms and
 * delivers it on the main thread. There it sets the presenter's query and reloads. onPause removes
 * the watcher and ends that subscription. Row clicks go to the host, which must implement
 * Callbacks.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.counterparties.adapters.CounterpartiesListAdapter;
import ru.cytanex.android.ui.counterparties.models.CounterpartyModelView;
import ru.cytanex.android.ui.counterparties.presenters.CounterpartiesListPresenter;
import ru.cytanex.android.ui.fragments.AbstractListFragment;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.widgets.TFEditText;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Counterparty;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Фрагмент списка контрагентов
 */

public class CounterpartiesListFragment extends AbstractListFragment<CounterpartyModelView>
{
    /**
     * Argument keys are written by newInstance and read by onViewCreated, so both sides must use
     * the same names.
     */
    private static final String BUNDLE_FILTER_BUDGETARY = "budgetary";
    private static final String BUNDLE_FILTER_EXTERNAL = "external";
    private static final String BUNDLE_FILTER_INTERNAL = "internal";

    @BindView(R.id.search_field)
    TFEditText searchQuery;

    @BindView(R.id.imageView2)
    View searchButton;

    @Inject
    CounterpartiesListPresenter presenter;

    /**
     * Turns TextWatcher callbacks into an Rx stream so input can be debounced. It lives as long as
     * the fragment, while the subscriptions on it come and go with each resume and pause.
     */
    private PublishSubject<String> mEditEvents = PublishSubject.create();
    /**
     * Set by casting the host on attach and cleared on detach, so clicks after detach reach no
     * one.
     */
    private Callbacks callbacks;
    private Subscription mEditEventsSub;
    /**
     * Kept so onPause removes exactly the watcher added in onResume. Otherwise every resume would
     * stack another watcher on the field.
     */
    private TextWatcher mSearchWatcher;

    public interface Callbacks
    {
        void showCounterparty(Counterparty object);
    }


    @Override
    public void onReceiveEmptyData()
    {
        super.onReceiveEmptyData();

        // Search mode picks the no-match text, and otherwise the no-data text is shown.
        lce.showEmpty(presenter.isSearchMode() ? R.string.counterparty_search_empty
                                               : R.string.counterparty_no_data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // Without arguments the presenter's filters are left as they are, and each missing key
        // reads as false.
        if(args != null)
        {
            presenter.setBudgetaryFilter(args.getBoolean(BUNDLE_FILTER_BUDGETARY, false));
            presenter.setExternalFilter(args.getBoolean(BUNDLE_FILTER_EXTERNAL, false));
            presenter.setInternalFilter(args.getBoolean(BUNDLE_FILTER_INTERNAL, false));
        }

        // Filters are applied first so they are already in the presenter when the superclass's
        // onViewCreated runs.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The three flags go into the arguments bundle, which the system restores when it recreates
     * the fragment, unlike constructor parameters.
     */
    public static CounterpartiesListFragment newInstance(boolean budgetaryFilter, boolean externalFilter, boolean internalFilter)
    {
        CounterpartiesListFragment counterpartiesListFragment = new CounterpartiesListFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FILTER_BUDGETARY, budgetaryFilter);
        bundle.putBoolean(BUNDLE_FILTER_EXTERNAL, externalFilter);
        bundle.putBoolean(BUNDLE_FILTER_INTERNAL, internalFilter);
        counterpartiesListFragment.setArguments(bundle);

        return counterpartiesListFragment;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Injection must come first, because the presenter field is null until the injector sets
        // it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
        // Throws ClassCastException if the host does not implement Callbacks.
        callbacks = (Callbacks) context;
    }

    /**
     * Overridden with an empty body, so this fragment adds no item decoration.
     */
    @Override
    protected void setDecoration()
    {
    }

    @Override
    protected void insertHeaderView(LinearLayout container, LayoutInflater inflater)
    {
        // Inflates the search layout straight into the header container, with no root view
        // returned for separate adding.
        inflater.inflate(R.layout.part_search, container);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new watcher is created on each resume and kept in the field so onPause can remove it.
        searchQuery.addTextChangedListener(mSearchWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                mEditEvents.onNext(editable.toString());
            }
        });
        // Debounce emits only after 500 ms of quiet. For example, typing "abc" quickly yields one
        // "abc" half a second after the last key. Timing runs on the computation scheduler, so
        // results hop to the main thread before touching the presenter and views. An error ends
        // this subscription quietly until the next onResume subscribes again.
        mEditEventsSub = mEditEvents
                .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    presenter.setSearchQuery(query);
                    reloadData();
                }, throwable -> {

                });
        // Loads once on every resume, so the list is current even if the user never types.
        reloadData();
    }

    @Override
    public void onPause()
    {
        // The watcher and subscription are dropped before super.onPause, so no debounced query can
        // trigger a reload after the pause.
        searchQuery.removeTextChangedListener(mSearchWatcher);
        if (mEditEventsSub != null)
        {
            mEditEventsSub.unsubscribe();
        }
        super.onPause();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // The presenter is detached and callbacks cleared, so a late row click does nothing.
        presenter.detach();

        callbacks = null;
    }

    @Override
    protected AbstractListAdapter<?, CounterpartyModelView> createAdapter(Context context)
    {
        CounterpartiesListAdapter adapter = new CounterpartiesListAdapter(context);
        // The adapter reports a view model, and the host receives the Counterparty it wraps
        // through getModel.
        adapter.setListener((view, position) -> {if (callbacks != null) callbacks.showCounterparty(view.getModel());});
        return adapter;
    }

    @Override
    protected AbstractListPresenter<?, CounterpartyModelView> getPresenter()
    {
        return presenter;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        // Toolbar может не существовать в момент вызова
        if (toolbar != null)
        {
            toolbar.setTitle(R.string.counterparty_view_title);
            toolbar.setVisibilityFlags(34);
            // Back in the toolbar goes through the activity's normal back handling.
            toolbar.setOnBackClickListener(view -> {getActivity().onBackPressed();});
        }
    }

}
