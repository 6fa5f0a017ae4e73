/*
 * Runs the card statement screen on top of the document presenter base, using its save and
 * onDocumentDownloadComplete. cardStatement fetches the transactions for the given card, count and
 * period and passes them to the view. exportStatement fetches the PDF as text, decodes and saves
 * it on an io thread, and reports the saved file's Uri on the main thread. Every request is
 * registered with addSubscription so clearSubscriptions can cancel it, and results arriving
 * without an attached view are dropped.
 */
package ru.cytanex.android.ui.presenters;

import android.net.Uri;
import android.util.Base64;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.api.IsFrontApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a card's transactions for a period and exports that statement as a PDF into Downloads.
 */
public class CardStatementPresenter extends DocViewPresenter<CardStatementFragment> {

    public CardStatementPresenter(IsFrontApi client) {
        super(client);
    }

    /**
     * Progress is shown before the request; on success it is hidden and the transactions are
     * delivered, and failures go to the shared error handler.
     */
    public void cardStatement(String pan, String validThru, int count, String dateFrom, String dateTo) {
        showProgress();
        addSubscription(mClient.cardStatement(pan, validThru, count, dateFrom, dateTo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transactions -> {
                    CardStatementFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceiveResult(transactions);
                    }
                }, getErrorHandler()));
    }

    /**
     * The server returns the statement PDF as Base64 text; it is saved as
     * card_statement_&lt;from&gt;_&lt;to&gt;.pdf. Cancelling the progress drops the export.
     */
    public void exportStatement(String pan, String validThru, int count, String dateFrom, String dateTo) {
        // The cancel listener clears every subscription this presenter holds, not only the export.
        getView().showOperationProgress(dialog -> clearSubscriptions());
        addSubscription(mClient.exportCardStatement(pan, validThru, count, dateFrom, dateTo, "pdf")
                .map(data -> {
                    try {
                        return save(Base64.decode(data, Base64.DEFAULT),
                                "card_statement_" + dateFrom + "_" + dateTo + ".pdf");
                    } catch (Exception e) {
                        log(e.toString());
                        CardStatementFragment view = getView();
                        throw new CommonException(view == null ? e.getMessage() : view.getString(R.string.msg_process_error),
                                CommonException.ErrorType.OTHER.toString());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    CardStatementFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        // Called only while a view is attached, and it passes the Uri on to
                        // onStatementExported.
                        onDocumentDownloadComplete(uri);
                    }
                }, getErrorHandler()));
    }

    @Override
    protected void onDocumentDownloadComplete(Uri fileUri) {
        CardStatementFragment view = getView();
        if (view != null) view.onStatementExported(fileUri);
    }
}
