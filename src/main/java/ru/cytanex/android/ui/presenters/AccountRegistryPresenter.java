/*
 * Loads the account registry for a date range on an IO thread and passes the response's
 * transaction list to the attached fragment on the main thread. Failures bypass the shared error
 * handler: the throwable's message is wrapped in a one-item list of IsFrontApiError and given to
 * onReceiveError.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.ui.fragments.AccountRegistryFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.AccountRegistryResponse;
import ru.cytanex.api.model.IsFrontApiError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountRegistryPresenter extends Presenter<AccountRegistryFragment> {

    private IsFrontApi mClient;

    public AccountRegistryPresenter(IsFrontApi mClient) {
        this.mClient = mClient;
    }

    public void loadRegistry(String dateFrom, String dateTo) {
        mClient.accountRegistry(dateFrom, dateTo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((AccountRegistryResponse response) -> {
                AccountRegistryFragment f = getView();
                if (f != null) {
                    f.onReceiveResult(response.transactions);
                }
            }, e -> {
                AccountRegistryFragment f = getView();
                if (f != null) {
                    List<IsFrontApiError> list = new ArrayList<>();
                    // Throwable.getMessage may return null, and that null goes into the
                    // IsFrontApiError as is.
                    list.add(new IsFrontApiError(e.getMessage()));
                    f.onReceiveError(list);
                }
            });
    }
}
