/*
 * Fetches the requisites of an account or card through IsFrontApi, keeps the last response, and
 * passes it to the attached fragment on the main thread. copy later turns that stored response
 * into labelled text lines, so it returns null until a load has succeeded.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.AccountRequisitesResponse;

import rx.android.schedulers.AndroidSchedulers;

public class AccountRequisitesPresenter extends Presenter<AccountRequisitesFragment> {

    private IsFrontApi mClient;
    /**
     * Last successful response, which copy depends on; it stays null until loadRequisites delivers
     * a result.
     */
    private AccountRequisitesResponse mResult;

    public AccountRequisitesPresenter(IsFrontApi client) {
        mClient = client;
    }

    /**
     * Shows progress, then subscribes through addSubscription. A result that arrives after the
     * view has detached is still stored in mResult but not shown. Failures go to the shared error
     * handler.
     */
    public void loadRequisites(String accountNumberOrCardIdentifier) {
        showProgress();
        addSubscription(mClient.accountRequisites(accountNumberOrCardIdentifier)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mResult = result;
                    AccountRequisitesFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceiveResult(mResult);
                    }
                }, getErrorHandler()));
    }

    /**
     * Builds newline-separated "label: value" lines, with labels taken from the context's string
     * resources. The name line is always present. Every other field is appended only when it is
     * non-null. For example, a response where only inn is set yields the name line with an empty
     * value, then the INN line.
     */
    public String copy(Context context) {
        if (mResult == null) return null;

        String customerName = mResult.customerName == null ? "" : mResult.customerName;

        String textToShare = context.getString(R.string.name) + ": " + customerName;

        if (mResult.inn != null) {
            textToShare += "\n" + context.getString(R.string.inn) + ": " + mResult.inn;
        }
        if (mResult.kpp != null) {
            textToShare += "\n" + context.getString(R.string.kpp) + ": " + mResult.kpp;
        }
        if (mResult.bic != null) {
            textToShare += "\n" + context.getString(R.string.bic) + ": " + mResult.bic;
        }
        if (mResult.bank != null) {
            textToShare += "\n" + context.getString(R.string.bank) + ": " + mResult.bank;
        }
        if (mResult.settlementAccount != null) {
            textToShare += "\n" + context.getString(R.string.account_requisites_account) + ": " + mResult.settlementAccount;
        }
        if (mResult.corrAccount != null) {
            textToShare += "\n" + context.getString(R.string.account_requisites_corr_account) + ": " + mResult.corrAccount;
        }
        if (mResult.okpo != null) {
            textToShare += "\n" + context.getString(R.string.account_requisites_okpo) + ": " + mResult.okpo;
        }
        if (mResult.customerAddress != null) {
            textToShare += "\n" + context.getString(R.string.account_requisites_address) + ": " + mResult.customerAddress;
        }

        return textToShare;
    }
}
