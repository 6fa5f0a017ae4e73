/*
 * Binds the document-view presenter to the currency exchange fragment and forwards the Uri of a
 * finished download straight to that fragment.
 */
package ru.cytanex.android.ui.presenters;

import android.net.Uri;

import ru.cytanex.android.ui.fragments.CurrencyExchangeViewFragment;
import ru.cytanex.api.IsFrontApi;

public class CurrencyExchangeViewPresenter extends DocViewPresenter<CurrencyExchangeViewFragment> {
    public CurrencyExchangeViewPresenter(IsFrontApi client) {
        super(client);
    }

    @Override
    protected void onDocumentDownloadComplete(Uri uri) {
        getView().onDocumentDownloadComplete(uri);
    }
}
