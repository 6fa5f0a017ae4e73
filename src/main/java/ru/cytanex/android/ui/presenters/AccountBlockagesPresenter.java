/*
 * Fetches the blockages on one account on an IO thread and passes the response's blockage list to
 * the attached fragment on the main thread. Errors go to the shared error handler, and the result
 * is dropped when no fragment is attached.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.AccountBlockagesFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.AccountBlockageResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountBlockagesPresenter extends Presenter<AccountBlockagesFragment> {

    private IsFrontApi mClient;

    public AccountBlockagesPresenter(IsFrontApi mClient) {
        this.mClient = mClient;
    }

    public void loadBlockages(String account) {

        mClient.accountBlockage(account)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((AccountBlockageResponse response) -> {
                AccountBlockagesFragment f = getView();
                if (f != null) {
                    f.onReceiveResult(response.blockages);
                }
            }, getErrorHandler());
    }
}
