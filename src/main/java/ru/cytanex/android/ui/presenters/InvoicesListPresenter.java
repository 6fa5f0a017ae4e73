/*
 * Fetches one page of invoices from the API and gives either the list or an error to the list
 * fragment. loadInvoices runs the request on an IO thread and delivers on the main thread. A
 * failure is wrapped into a one-element list of API errors built from the exception message. The
 * presenter is activity-scoped.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.ui.fragments.InvoicesListFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ActivityScope
public class InvoicesListPresenter extends Presenter<InvoicesListFragment> {

    private final IsFrontApi isFrontApi;

    /**
     * Конструктор. "injected _Factory", сгенерированный кинжелом, иначе не скомпилится!!!
     *
     * @param isFrontApi
     */
    @Inject
    InvoicesListPresenter(IsFrontApi isFrontApi) {
        this.isFrontApi = isFrontApi;
    }

    /**
     * All five arguments are passed to the API call unchanged.
     */
    public void loadInvoices(
            Integer page, Integer pageLimit,
            String from, String to,
            String numbers
    ) {
        isFrontApi.invoices(page, pageLimit, from, to, numbers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            final InvoicesListFragment view = getView();
                            // Results that arrive after the fragment has detached are dropped.
                            if (view != null) {
                                view.onReceiveResult(list);
                            }
                        },
                        e -> {
                            final InvoicesListFragment view = getView();
                            if (view != null) {
                                // The fragment's error callback takes a list, so the single
                                // exception becomes a list with one entry holding its message.
                                ArrayList<IsFrontApiError> errors = new ArrayList<>();
                                errors.add(new IsFrontApiError(e.getMessage()));
                                view.onReceiveError(errors);
                            }
                        }
                );
    }
}
