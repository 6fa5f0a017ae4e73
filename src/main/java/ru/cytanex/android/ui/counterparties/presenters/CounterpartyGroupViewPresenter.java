/*
 * Deletes a counterparty group on the server for the group view screen. Once the server call
 * succeeds, it drops the group from DataManager and tells the view.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.counterparties.fragments.CounterpartyGroupViewFragment;
import ru.cytanex.android.ui.presenters.Presenter;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CounterpartyGroupViewPresenter extends Presenter<CounterpartyGroupViewFragment> {

    private final IsFrontApi api;
    private final DataManager dataManager;

    @Inject
    public CounterpartyGroupViewPresenter(IsFrontApi api, final DataManager dataManager) {
        this.api = api;
        this.dataManager = dataManager;
    }


    /**
     * The API call runs on the io scheduler and the response is handled on the main thread. The
     * local removal happens only after a successful response, and errors go to the base error
     * handler. The view is notified only if it is still attached.
     */
    public void deleteItem(String id) {
        api.deleteCounterpartyGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dataManager.removeGroup(id);

                    CounterpartyGroupViewFragment view = getView();
                    if (view != null) {
                        view.deleted();
                    }
                }, getErrorHandler());
    }
}
