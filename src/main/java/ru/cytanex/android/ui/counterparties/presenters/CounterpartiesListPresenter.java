/*
 * Feeds the counterparty list screen. requestItems reloads counterparties for the current search
 * query, reads the cached list back from DataManager, narrows it by the active filter flag and
 * wraps each entry in CounterpartyModelView. The setters only store the query and flags, which
 * take effect on the next request.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import android.text.TextUtils;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.ui.counterparties.fragments.CounterpartiesListFragment;
import ru.cytanex.android.ui.counterparties.models.CounterpartyModelView;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.utils.DataManager;

import rx.Observable;

import spike.i.I;

public class CounterpartiesListPresenter extends AbstractListPresenter<CounterpartiesListFragment, CounterpartyModelView> {

    private final DataManager dataManager;
    /**
     * A null or empty query means no search, as isSearchMode reports.
     */
    private String query;
    private boolean filterBudgetary = false;
    private boolean filterExternal = false;
    private boolean filterInternal = false;

    @Inject
    public CounterpartiesListPresenter(final DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setSearchQuery(String query) {
        this.query = query;
    }

    public void setBudgetaryFilter(boolean filter) {
        filterBudgetary = filter;
    }

    public void setExternalFilter(boolean filter) {
        filterExternal = filter;
    }

    public void setInternalFilter(boolean filter) {
        filterInternal = filter;
    }

    public boolean isSearchMode() {
        return !TextUtils.isEmpty(query);
    }

    @Override
    protected Observable<List<CounterpartyModelView>> requestItems(int offset, int size) {
        return dataManager
                .loadCounterparties(query, false)
                .flatMap(counterparties -> dataManager.counterparties())
                .map(counterparties -> {
                    // только бюджетные
                    if (filterBudgetary) {
                        return I.of(counterparties).filter(c -> c.budget).toList();

                        // только внешние
                    } else if (filterExternal) {
                        return I.of(counterparties).filter(c -> c.external && !c.budget).toList();

                        // только внутренние
                    } else if (filterInternal) {
                        return I.of(counterparties).filter(c -> !c.external && !c.budget).toList();
                        // все
                    } else {
                        // With no flag set, the list passes through unfiltered.
                        return counterparties;
                    }
                })
                .map(counterparties ->
                        I.wrap(counterparties)
                                .map(CounterpartyModelView::new)
                                .toList());
    }

    @Override
    protected boolean endReached(boolean success) {
        return true;
    }

    @Override
    protected int getDelay() {
        return 0;
    }

}
