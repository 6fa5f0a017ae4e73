/*
 * Shows a presented invoice in the template form. Once in confirmation mode, it reuses the two
 * template buttons to share the invoice or export it as a PDF. Both buttons call
 * TInvoicePresentedPresenter.saveOpen with an intent action and a confirmation flag. On Android 10
 * (Q) and above, or when external storage permission is already held, the call runs at once;
 * otherwise the action and flag are parked in static fields and replayed from
 * onRequestPermissionsResult. When the presenter reports the download, onDocumentDownloadComplete
 * either fires the intent directly or asks the user first. The hosting activity is told through
 * Callback.invoiceSaved.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TInvoicePresentedPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.InvoicePresented;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * The document type is InvoicePresented, and mPayment and mPaymentData are inherited from
 * TAbstractTemplateFragment.
 */
public class TInvoicePresentedFragment extends TAbstractTemplateFragment<InvoicePresented> {
    @Inject
    public TInvoicePresentedPresenter _presenter;

    /**
     * Must be implemented by the hosting activity: onAttach casts the context to it, so an
     * activity without it makes attach throw ClassCastException.
     */
    public interface Callback {
        void invoiceSaved();
    }

    private Callback callback;

    /**
     * These hold the action and confirmation flag of a saveOpen call that waits behind the storage
     * permission request. Being static, they are shared by all instances and keep their last
     * value; the defaults are view with confirmation.
     */
    private static String action = Intent.ACTION_VIEW;
    private static boolean confirmation = true;

    /**
     * Create new instance of fragment.
     */
    public static TInvoicePresentedFragment newInstance(InvoicePresented mPayment, Bundle defaultValues) {
        // Only defaultValues goes into the arguments, under EXTRA_DEFAULT_VALUES; the invoice
        // itself is assigned straight to the mPayment field.
        Bundle arguments = new Bundle();
        arguments.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);
        TInvoicePresentedFragment instance = new TInvoicePresentedFragment();
        instance.setArguments(arguments);
        instance.mPayment = mPayment;
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, because _presenter stays null until the component
        // fills it.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        callback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback cleared, saved() does nothing while the fragment is detached.
        callback = null;
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected boolean isCreateTemplateAllowed() {
        return false;
    }

    @Override
    protected InvoicePresented getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        // The cast requires mPaymentData.object to hold an InvoicePresented, otherwise it throws
        // ClassCastException.
        return ((InvoicePresented) mPaymentData.object).id;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.invoices_invoice));
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    protected void enterConfirmationMode() {
        super.enterConfirmationMode();

        // In confirmation mode proceed becomes Save, and the delete and create template buttons
        // are relabelled as Share and Export and shown; their clicks go to onShareClick and
        // onDocClick.
        proceed.setText(R.string.save);
        deleteTemplateBtn.setText(getString(R.string.invoice_share));
        deleteTemplateBtn.setVisibility(View.VISIBLE);
        createTemplateBtn.setText(getString(R.string.invoice_export));
        createTemplateBtn.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean onBackPressed() {
        boolean result = super.onBackPressed();

        // Hides Share and Export again on back, whatever the base class returned.
        deleteTemplateBtn.setVisibility(View.GONE);
        createTemplateBtn.setVisibility(View.GONE);

        return result;
    }

    @Override
    public void onProceedClick(View view) {
        // In edit mode proceed creates the document; otherwise the confirmed invoice is saved.
        if(getEditMode() == true) {
            _presenter.createDocument();
        } else {
            _presenter.save();
        }
    }

    /**
     * Notifies the host that the invoice flow is done. It is also the OK listener of the
     * download-complete dialog.
     */
    public void saved() {
        if (callback != null) {
            callback.invoiceSaved();
        }
    }

    @OnClick(R.id.delete_template_btn)
    public void onShareClick(View v) {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;

        // From Q onwards no storage permission is checked; below Q, saveOpen runs only once the
        // permission is held.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            _presenter.saveOpen(Intent.ACTION_SEND, false);
        } else if(PermissionUtils.checkExternalStorage(activity)) {
            _presenter.saveOpen(Intent.ACTION_SEND, false);
        } else {
            // Remembers "share, no confirmation" so that onRequestPermissionsResult can replay it
            // after the prompt.
            TInvoicePresentedFragment.action = Intent.ACTION_SEND;
            TInvoicePresentedFragment.confirmation = false;
            PermissionUtils.checkAndRequestExternalStorage(activity);
        }
    }

    @OnClick(R.id.create_template_btn)
    public void onDocClick(View v) {
        final Context context = getContext();
        if (context == null) return;

        // Export asks first. Its download path mirrors onShareClick, but uses ACTION_VIEW with
        // confirmation on, so the user is asked again once the file is ready.
        ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(context)
            .setTitle(R.string.title_document_download).setMessage(R.string.msg_document_download_info)
            .setPositiveButton(getString(R.string.operation_detail_download), (v1) -> {
                final FragmentActivity activity = getActivity();
                if (activity == null) return;

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                    _presenter.saveOpen(Intent.ACTION_VIEW, true);
                } else if(PermissionUtils.checkExternalStorage(activity)) {
                    _presenter.saveOpen(Intent.ACTION_VIEW, true);
                } else {
                    TInvoicePresentedFragment.action = Intent.ACTION_VIEW;
                    TInvoicePresentedFragment.confirmation = true;
                    PermissionUtils.checkAndRequestExternalStorage(activity);
                }
            })
            .setNegativeButton(R.string.cancel, null).Build();
        dialog.show();
    }

    public void onDocumentDownloadComplete(final Uri uri, final String action, final Boolean confirmation) {
        // The Boolean parameter is unboxed here, so a null confirmation throws
        // NullPointerException.
        if (!confirmation) {
            this.fireDocument(uri, action);
        } else {
            final Context context = getContext();
            // Without a context no dialog appears, and the host is not notified.
            if (context == null) return;

            ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.title_success).setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, (v1)->{
                    this.fireDocument(uri, action);
                })
                .setNegativeButton(R.string.ok, this::saved).Build();
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                            String permissions[], int[] grantResults) {
        // Any granted entry is enough, and requestCode is not checked. The static pair replays the
        // click that caused the prompt: for example, share leads to saveOpen(ACTION_SEND, false).
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            this._presenter.saveOpen(action, confirmation);
        } else {
            // When nothing is granted, the error goes through onReceiveError and no document is
            // produced.
            this.onReceiveError(new ArrayList<IsFrontApiError>() {{ add(new IsFrontApiError(getString(R.string.error_permission_external_storage))); }});
        }
    }

    private void fireDocument(Uri uri, String action) {
        Intent intent = new Intent(action);
        // ACTION_VIEW opens the PDF as the intent's data. Any other action, here ACTION_SEND,
        // attaches the PDF as EXTRA_STREAM instead.
        if (Intent.ACTION_VIEW.equals(action)) {
            intent.setDataAndType(uri, "application/pdf");
        } else {
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // The read and write grants let the receiving app access the content URI, and NEW_TASK
        // starts that app in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The host is notified both after a successful start and after reporting that no app can
        // handle the intent.
        try {
            startActivity(intent);
            this.saved();
        } catch (ActivityNotFoundException e) {
            this.onReceiveError(new ArrayList<IsFrontApiError>() {{ add(new IsFrontApiError(getString(R.string.msg_no_software))); }});
            this.saved();
        }
    }

}
