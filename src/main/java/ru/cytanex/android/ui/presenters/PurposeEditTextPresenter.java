/*
 * Sends a payment purpose together with its nds type, percent and amount to the server. The
 * purpose text returned by the server is then passed to the attached edit text view.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.templates.views.TPurposeEditText;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.UpdatePurposeNdsRequest;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PurposeEditTextPresenter extends Presenter<TPurposeEditText> {

    private IsFrontApi mClient;

    public PurposeEditTextPresenter(IsFrontApi client) {
        this.mClient = client;
    }

    public void updatePurpose(int ndsCode, double ndsPercent, double ndsSum, String purpose) {
        UpdatePurposeNdsRequest.Builder builder = new UpdatePurposeNdsRequest.Builder();
        builder.setType(ndsCode);
        builder.setPercent(ndsPercent);
        builder.setAmount(ndsSum);
        builder.setPurpose(purpose);
        UpdatePurposeNdsRequest data = builder.build();
        // The error callback is empty, so a failed update leaves the view unchanged and reports
        // nothing.
        Subscription subscription = mClient.updatePurposeNds(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    TPurposeEditText view = getView();
                    if (view != null) {
                        view.onPurposeUpdated(response.purpose);
                    } }, e -> {});

        // Clearing first cancels any earlier update still in flight, so only the newest request
        // can call back.
        clearSubscriptions();
        addSubscription(subscription);
    }
}
