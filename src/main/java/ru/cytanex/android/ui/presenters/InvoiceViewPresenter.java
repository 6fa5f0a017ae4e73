/*
 * Adds invoice actions on top of the document export. saveOpen saves the invoice PDF under the
 * fixed prefix "invoice_presented" and gives the Uri, together with the invoice number and print
 * flag, straight to the fragment. changeInvoiceStatus asks the server to change an invoice's
 * status, then informs the fragment and the shared notifier.
 */
package ru.cytanex.android.ui.presenters;

import android.net.Uri;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.InvoiceViewFragment;
import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceViewPresenter extends DocViewPresenter<InvoiceViewFragment> {

    private final InvoiceNotifier notifier;

    @Inject
    public InvoiceViewPresenter(IsFrontApi client, InvoiceNotifier notifier) {
        super(client);
        this.notifier = notifier;
    }

    /**
     * Left empty because saveOpen hands its result directly to the fragment; only exportDocument
     * would reach this callback.
     */
    @Override
    protected void onDocumentDownloadComplete(Uri fileUri) {
        // Do nothing
    }

    /**
     * Does not open a progress dialog itself; on success it hides progress before passing the Uri,
     * number and isPrint to the fragment.
     */
    public void saveOpen(String id, String number, Boolean isPrint) {
        addSubscription(loadAndSave(id, "invoice_presented")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        uri -> {

                            InvoiceViewFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onDocumentDownloadComplete(uri, number, isPrint);
                            }
                        },
                        getErrorHandler())
        );
    }

    public void changeInvoiceStatus(String invoiceId) {
        addSubscription(mClient.changeInvoiceStatus(invoiceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        successResponse -> {

                            InvoiceViewFragment view = getView();
                            if (view != null) {
                                view.onStateSentSet();
                            }

                            // Runs even when the fragment is gone, so the notifier still learns of
                            // the "200_sent" status after the screen has closed.
                            notifier.stateChanged(invoiceId, "200_sent");
                        },
                        e -> {

                        }
                )
        );
    }
}
