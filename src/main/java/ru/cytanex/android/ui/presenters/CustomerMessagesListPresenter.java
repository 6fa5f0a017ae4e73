/*
 * Pages customer messages into a list fragment and deletes them on the server. requestItems turns
 * each API item into a CustomerMessageModelView for the inherited list logic. deleteMessage
 * changes the local data and the view only after the server confirms the delete.
 */
package ru.cytanex.android.ui.presenters;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.models.CustomerMessageModelView;
import ru.cytanex.android.ui.fragments.CustomerMessagesListFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

/**
 * Представитель для {@link CustomerMessagesListFragment}
 */
public class CustomerMessagesListPresenter extends AbstractListPresenter<CustomerMessagesListFragment, CustomerMessageModelView> {

    private final IsFrontApi _client;
    private final JsonApi _jsonApi;

    @Inject
    public CustomerMessagesListPresenter(final IsFrontApi client, final JsonApi jsonApi) {
        this._client = client;
        this._jsonApi = jsonApi;
    }

    @Override
    protected Observable<List<CustomerMessageModelView>> requestItems(int skip, int take) {
        // skip and take pass straight through as the page offset and size, and the mapping builds
        // one model view per returned item.
        return _client.customerMessages(skip, take, null).map(items -> I.wrap(items).map(i -> new CustomerMessageModelView(i)).toList());
    }

    public void deleteMessage(final String petitionId, final int position) {
        final PetitionsSaveRequest request = new PetitionsSaveRequest();
        // The delete request carries a fixed item code for customer messages together with the
        // petition id.
        request.itemCode = "customer_message";
        request.petitionId = petitionId;
        // The call runs on the IO scheduler, and its result is handled on the main thread, so data
        // and the view are changed on the UI thread. A failure goes to the base error handler and
        // leaves both unchanged.
        addSubscription(_jsonApi.deletePetition(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                            // The bounds check skips the removal if data has shrunk below position
                            // since the delete started; the view is still told to remove that row.
                            if (position < data.size()) {
                                data.remove(position);
                            }
                            getView().deleteLocal(position);
                        }
                        , getErrorHandler()));
    }

}
