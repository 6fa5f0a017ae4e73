/*
 * Builds the invoice form and turns it into a server invoice, a local preview, or a saved PDF.
 * getTemplate filters the user's accounts into receiving sources and builds mModel from a template
 * or from saved state. createDocument validates the form and passes the invoice to the fragment
 * without a network call. save posts the invoice. saveOpen posts it, changes its status when the
 * action is a send, exports it as a Base64 PDF and writes it to Downloads. It uses MediaStore on
 * Android Q and later and a direct file write below Q, then gives the fragment the resulting Uri.
 */
package ru.cytanex.android.ui.presenters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.InvoicePresentedModel;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.fragments.TInvoicePresentedFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateInvoicePresentedRequest;
import ru.cytanex.api.model.InvoicePresented;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TInvoicePresentedPresenter extends TAbstractTemplatePresenter<TInvoicePresentedFragment, InvoicePresented> {

    private List<PaymentSource> mPaymentSourcesIn;
    private InvoicePresentedModel mModel;
    private final InvoiceNotifier notifier;

    @Override
    public boolean proceedConfirmationRequired() {
        return false;
    }

    @Inject
    public TInvoicePresentedPresenter(IsFrontApi client, InvoiceNotifier notifier, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
        this.notifier = notifier;
    }

    @Override
    public void getTemplate(InvoicePresented template, final Bundle savedState) {
        showProgress();

        addSubscription(mDataManager.getOrLoadAccounts()
                .map(accounts -> PaymentSource.from(accounts, null))
                .map(paymentSources -> {
                    // Receiving sources come from filterIn with false and then filterCardAccounts;
                    // the map returns null because the subscriber only needs the signal that the
                    // field is ready.
                    mPaymentSourcesIn = PaymentSource.filterIn(paymentSources, false);
                    mPaymentSourcesIn = PaymentSource.filterCardAccounts(mPaymentSourcesIn);
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    TInvoicePresentedFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        // Runs only while the view is attached, because createModel dereferences
                        // the view.
                        createModel(template, savedState);
                    }
                }, getErrorHandler())
        );
    }

    private void createModel(InvoicePresented template, Bundle savedState) {
        TInvoicePresentedFragment view = getView();
        if (template != null) {
            // The template overload does not receive savedState, so a template takes precedence
            // over any saved state.
            mModel = InvoicePresentedModel.create(view.getContext(), mClient, mPaymentSourcesIn, template);
        } else {
            mModel = InvoicePresentedModel.create(view.getContext(), mClient, mPaymentSourcesIn, savedState);
        }
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        // If validation fails, the method returns without touching the view or sending anything.
        if (!getModel().validateFields()) {
            return;
        }

        // The invoice is taken from the request the model would send, and its amount is reported
        // with the fixed currency "RUB".
        InvoicePresented invoice = mModel.getPaymentObject().invoice;

        TInvoicePresentedFragment view = getView();
        if (view != null) {
            view.hideProgress();
            view.onReceivePaymentResult(invoice, mModel.getAmount(), "RUB");
        }
    }

    public void save() {
        showProgress();

        // Posts the model's current request, and on success the fragment's saved() is called.
        CreateInvoicePresentedRequest paymentObject = mModel.getPaymentObject();
        addSubscription(mClient.createInvoicePresented(paymentObject)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(template -> {
                    TInvoicePresentedFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.saved();
                    }
                }, getErrorHandler()));
    }

    public void saveOpen(final String action, final Boolean isOpen) {
        showProgress();

        CreateInvoicePresentedRequest paymentObject = mModel.getPaymentObject();
        // The second flatMap argument keeps the created invoice and discards the status response,
        // so the export below always uses the created invoice's id.
        addSubscription(mClient.createInvoicePresented(paymentObject)
                .flatMap(template -> {
                    // Sending the invoice changes its status first
                    if (Intent.ACTION_SEND.equals(action)) {
                        // Only Intent.ACTION_SEND triggers a status change; for any other action,
                        // including null, the chain continues unchanged.
                        return mClient.changeInvoiceStatus(template.id);
                    } else {
                        // A single null emission lets the result selector run and pass the invoice
                        // on.
                        return Observable.just(null);
                    }
                }, (template, s) -> template)
                .flatMap(template -> mClient.exportDocument(template.id, "invoice_presented", "pdf")
                        .map(encodedResult -> {
                            try {
                                // For an invoice id of 42, the file is named
                                // invoice_presented_42.pdf.
                                String fileName = "invoice_presented_" + template.id + ".pdf";
                                byte[] bytes = Base64.decode(encodedResult, Base64.DEFAULT);
                                log("Размер файла: " + bytes.length);
                                return save(bytes, fileName);
                            } catch (Exception e) {
                                log(e.toString());
                                BaseFragment view = getView();
                                if (view != null) {
                                    throw new CommonException(view.getString(R.string.msg_process_error),
                                                                CommonException.ErrorType.OTHER.toString());
                                }
                                return null;
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    TInvoicePresentedFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onDocumentDownloadComplete(uri, action, isOpen);
                    }
                }, getErrorHandler()));
    }


    @SuppressWarnings("deprecation")
    protected Uri save(byte[] data, String name) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveForAndroidQ(data, name);
        }


        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // An IOException is thrown when the directory is missing and cannot be created; saveOpen's
        // catch turns it into the user-facing error.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException();
        }

        File file = new File(dir, name);

        if (file.exists()) {
            file.delete();
        }

        log("Файл назначения: " + file.toString());

        FileOutputStream fos = new FileOutputStream(file);
        // The finally block closes the stream even if the write throws.
        try {
            fos.write(data);
            fos.flush();
        } finally {
            fos.close();
        }

        return UriUtils.getPublicUri(getAppContext(), file);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri saveForAndroidQ(byte[] data, String name) throws Exception {
        // The bytes are inserted as a Downloads entry with the given display name, PDF MIME type
        // and the Downloads relative path, and are then written through the resolver's output
        // stream; the returned content Uri identifies the new entry.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        ContentResolver resolver = getAppContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        OutputStream outStream = resolver.openOutputStream(uri);
        try {
            outStream.write(data);
        } finally {
            outStream.close();
        }

        return uri;
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

}
