/*
 * Pages through currency-exchange petition history from the JSON API on behalf of
 * AbstractListPresenter. Each page request applies the date range, the signed-state filter and the
 * view filter held in fields. The setters only change these fields, so a new value takes effect on
 * the next requestItems call. getCurrencyExchange loads a single currency exchange request and
 * hands it to the view.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.PetitionListItemModelView;
import ru.cytanex.android.ui.fragments.PetitionsListFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.dto.PetitionCategory;
import ru.cytanex.apijson.petitions.http.dto.PetitionViewFilter;
import ru.cytanex.apijson.petitions.http.requests.PetitionHistoryRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PetitionsListPresenter extends AbstractListPresenter<PetitionsListFragment, PetitionListItemModelView> {
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private final JsonApi jsonApi;
    private final IsFrontApi isFrontApi;
    private String startDate = null;
    private String endDate = null;
    private List<String> filterStates;
    /**
     * Default view filter, used until setFilterType is called with a non-null value and restored
     * whenever it is called with null.
     */
    private PetitionViewFilter filterType = PetitionViewFilter.CURRENCY_EXCHANGE;

    @Inject
    public PetitionsListPresenter(JsonApi jsonApi, IsFrontApi isFrontApi) {
        this.jsonApi = jsonApi;
        this.isFrontApi = isFrontApi;
    }


    @Override
    protected Observable<List<PetitionListItemModelView>> requestItems(int max, int offset) {
        PetitionHistoryRequest req = new PetitionHistoryRequest();
        req.category = Collections.singletonList(PetitionCategory.CURRENCY_EXCHANGE);
        req.filterType = filterType;
        req.states = filterStates;
        req.searchFilter = new HashMap<>();
        if (!TextUtils.isEmpty(startDate)) {
            req.searchFilter.put(START_DATE, startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            req.searchFilter.put(END_DATE, endDate);
        }
        req.offset = offset;
        req.max = max;

        // A null list becomes empty, and each history entry is wrapped in
        // PetitionListItemModelView and collected into one list per page.
        return jsonApi.getPetitionsHistory(req)
                .map(l -> l == null ? Collections.<ru.cytanex.apijson.petitions.http.dto.PetitionHistory>emptyList() : l)
                .toObservable()
                .flatMapIterable(l -> l).map(PetitionListItemModelView::new).toList();
    }

    public void getCurrencyExchange(String id) {
        showProgress();
        // Asks for the currency_exchange_request type, and the result is cast to
        // CurrencyExchangePayment before it is passed on.
        addSubscription(isFrontApi.viewPayment(id, "currency_exchange_request")
                .observeOn(AndroidSchedulers.mainThread()).subscribe((payment) -> {
                    PetitionsListFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onCurrencyExchangeLoaded((CurrencyExchangePayment) payment);
                    }
                }, getErrorHandler()));
    }

    public void setStartDate(String date) {
        startDate = date;
    }

    public void setEndDate(String date) {
        endDate = date;
    }

    /**
     * true restricts the states to "signed"; false sends null states.
     */
    public void setFilterSigned(boolean state) {
        if (state) {
            filterStates = Collections.singletonList("signed");
        } else {
            filterStates = null;
        }
    }

    public void setFilterType(PetitionViewFilter type) {
        if (type == null) {
            this.filterType = PetitionViewFilter.CURRENCY_EXCHANGE;
        } else {
            this.filterType = type;
        }
    }
}
