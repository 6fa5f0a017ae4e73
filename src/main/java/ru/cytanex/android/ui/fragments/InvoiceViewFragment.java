/*
 * Shows one invoice in detail and lets the user download it as a PDF, share it, or ask the host
 * activity to repeat it. The invoice is kept in the fragment arguments. onCreateView reads it, and
 * populateView fills the header, the payer and payee blocks, one block per item, the totals and an
 * optional sending-info block. Downloads go through the injected presenter's saveOpen.
 * onDocumentDownloadComplete receives the saved file's uri, and fireDocument opens or sends it
 * with an intent. Below API 29 a storage permission is checked first; while it is being requested,
 * the wanted action and confirmation flag wait in static fields until onRequestPermissionsResult
 * resumes the download.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.InvoiceViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.OperationViewBuilder;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.InvoicePresented;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Представление счета-фактуры
 */
public class InvoiceViewFragment extends BaseFragment {

    private static final String EXTRA_INVOICE = "EXTRA_INVOICE";

    // Валюта по умолчанию
    public static final String RUB = "RUB";

    /**
     * These fields are static, so every instance shares them. They carry the pending action and
     * confirmation flag across a permission request. The default is ACTION_VIEW with confirmation.
     */
    private static String action = Intent.ACTION_VIEW;
    private static boolean confirmation = true;

    @Inject
    public InvoiceViewPresenter _presenter;

    public interface RepeatInvoiceCallbacks {
        void repeatCalled(InvoicePresented invoice);
    }

    @BindView(R.id.operation_button_repeat)
    public TFTextView btnRepeat;

    @BindView(R.id.operation_button_save_template)
    public TFTextView btnSaveTemplate;

    @BindView(R.id.operation_text_state_white)
    public TextView state;

    @BindView(R.id.operation_list_signs)
    public LinearLayout listSigns;

    @BindView(R.id.operation_top_panel)
    public LinearLayout topPanel;

    @BindView(R.id.operation_number)
    public TextView operationNumber;

    @BindView(R.id.operation_date)
    public TextView operationDate;

    @BindView(R.id.operation_scroll_container)
    public ScrollView scrollView;

    @BindView(R.id.operation_fields)
    public ViewGroup operationFields;

    @BindView(R.id.payee_fields)
    public ViewGroup payeeFields;

    @BindView(R.id.operation_tax_fields)
    public ViewGroup fields;

    @BindView(R.id.schedule_fields)
    public ViewGroup scheduleFields;

    @BindView(R.id.operation_value)
    public CurrencyTextView mAmount;

    @BindView(R.id.operation_info)
    public ViewGroup operationInfo;

    private RepeatInvoiceCallbacks mCallbacks;
    private InvoicePresented mInvoice;

    /**
     * The invoice is stored in the arguments so it survives recreation of the fragment;
     * onCreateView reads it back.
     */
    public static InvoiceViewFragment newInstance(InvoicePresented statement) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_INVOICE, statement);
        InvoiceViewFragment fragment = new InvoiceViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // _presenter stays set across detach and reattach, so injection happens only on the first
        // attach.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }

        _presenter.attach(this);

        // The host activity must implement RepeatInvoiceCallbacks, otherwise this cast throws
        // ClassCastException.
        mCallbacks = (RepeatInvoiceCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        // With mCallbacks cleared, onReapeatInvoice does nothing while the fragment is detached.
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_view, container, false);
        ButterKnife.bind(this, view);

        scrollView.scrollTo(0, 0);
        // mInvoice has to be set before any click handler or onStateSentSet runs, because they all
        // use its id or state.
        mInvoice = (InvoicePresented) getArguments().getSerializable(EXTRA_INVOICE);
        populateView(mInvoice);

        return view;
    }


    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_operation_detail);
            toolbar.setVisibilityFlags(3);
        }
    }

    @OnClick(R.id.operation_button_save_template)
    public void onShareClick(View view) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        // From API 29 no storage permission is checked, so sharing starts at once. Passing false
        // means the file is sent without a success dialog.
        if (Build.VERSION.SDK_INT >= 29) {
            showProgress();
            _presenter.saveOpen(mInvoice.id, Intent.ACTION_SEND, false);
        } else {
            if (PermissionUtils.checkExternalStorage(activity)) {
                showProgress();
                _presenter.saveOpen(mInvoice.id, Intent.ACTION_SEND, false);
            } else {
                // These values are remembered for onRequestPermissionsResult, which repeats
                // saveOpen with them once a permission is granted.
                action = Intent.ACTION_SEND;
                confirmation = false;
                PermissionUtils.checkAndRequestExternalStorage(activity);
            }
        }
    }

    @OnClick(R.id.operation_button_doc)
    public void onDocClick(View view) {
        Context context = getContext();

        if (context == null) {
            return;
        }

        // The download starts only after the user confirms this dialog. Cancel does nothing.
        new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download), (dialog) -> {
                    // The activity is fetched again inside the handler because the fragment may
                    // have been detached while the dialog was open.
                    FragmentActivity activity = getActivity();

                    if (activity == null) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= 29) {
                        showProgress();
                        // Passing true for viewing means onDocumentDownloadComplete shows a
                        // success dialog before the file is opened.
                        _presenter.saveOpen(mInvoice.id, Intent.ACTION_VIEW, true);
                    } else {
                        if (PermissionUtils.checkExternalStorage(activity)) {
                            showProgress();
                            _presenter.saveOpen(mInvoice.id, Intent.ACTION_VIEW, true);
                        } else {
                            action = Intent.ACTION_VIEW;
                            confirmation = true;
                            PermissionUtils.checkAndRequestExternalStorage(activity);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .Build().show();
    }

    @OnClick(R.id.operation_button_repeat)
    public void onReapeatInvoice() {
        if (mCallbacks != null) {
            mCallbacks.repeatCalled(mInvoice);
        }
    }

    /**
     * Hides the progress shown by the click handlers. When confirmation is false, as for sharing,
     * the file is fired at once. Otherwise a dialog offers to open it, and OK just closes the
     * dialog.
     */
    public void onDocumentDownloadComplete(final Uri fileUri, final String action, final Boolean confirmation) {
        hideProgress();

        if (!confirmation) {
            fireDocument(fileUri, action);
        } else {
            Context context = getContext();

            if (context == null) {
                return;
            }

            new ExtendedDialogView.MessageDialogBuilder(context)
                    .setTitle(R.string.title_success)
                    .setMessage(getString(R.string.msg_document_download_complete))
                    .setPositiveButton(R.string.operation_detail_open_document, (dialog) -> {
                        fireDocument(fileUri, action);
                    })
                    .setNegativeButton(R.string.ok, null)
                    .Build().show();
        }
    }

    private void fireDocument(Uri fileUri, String action) {
        Intent intent = new Intent(action);

        // ACTION_VIEW sets the uri as the data with the PDF type. Any other action, such as
        // ACTION_SEND, attaches the uri as EXTRA_STREAM instead.
        if (Intent.ACTION_VIEW.equals(action)) {
            intent.setDataAndType(fileUri, "application/pdf");
        } else {
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        }

        // The grant flags let the receiving app read and write the file behind the uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            startActivity(intent);
            // The invoice status change is requested only after a share intent starts without
            // throwing. Viewing leaves the status as it is.
            if (Intent.ACTION_SEND.equals(action)) {
                _presenter.changeInvoiceStatus(mInvoice.id);
            }
        } catch (ActivityNotFoundException ex) {
            ArrayList<IsFrontApiError> apiErrors = new ArrayList<>();
            apiErrors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
            onReceiveError(apiErrors);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any granted permission counts as success. saveOpen is then repeated with the action and
        // flag saved before the request.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            showProgress();
            _presenter.saveOpen(mInvoice.id, action, confirmation);
        } else {
            ArrayList<IsFrontApiError> apiErrors = new ArrayList<>();
            apiErrors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(apiErrors);
        }
    }

    /**
     * Fills the sections in screen order from one invoice. invoice.fields must be non-null for the
     * item loop.
     */
    public void populateView(InvoicePresented invoice) {
        scrollView.setVisibility(View.VISIBLE);

        Typeface typeface = TypefacesImpl.REGULAR;
        renewHeaderState(invoice);

        // For example, number 15 is shown as "№15".
        String result = "№" + invoice.number;
        operationNumber.setText(result);

        // If the server date cannot be parsed, the raw string is shown instead.
        try {
            operationDate.setText(DateUtils.serverToLocalExtended(invoice.invoiceDate));
        } catch (ParseException e) {
            operationDate.setText(invoice.invoiceDate);
        }

        mAmount.setValueText(invoice.totalAmount);
        // The currency shown here is always the RUB constant.
        mAmount.setCurrencyText(RUB);

        new OperationViewBuilder(operationFields)
                .addSeparator()
                .addTitle(R.string.title_payer)
                .addGroup(R.string.operation_detail_payer, invoice.payerName, typeface)
                .addGroup(R.string.invoices_payer_inn, invoice.payerInn);

        new OperationViewBuilder(payeeFields)
                .addSeparator()
                .addTitle(R.string.title_payee)
                .addGroup(R.string.operation_detail_payee, invoice.payeeName, typeface)
                .addGroup(R.string.operation_detail_inn, invoice.payeeInn)
                .addGroup(R.string.operation_detail_account, invoice.payeeAccountNumber)
                .addGroup(R.string.operation_detail_bic, invoice.payeeBankBik)
                .addGroup(R.string.operation_bank_payee, invoice.payeeBankName)
                .addSeparator();

        OperationViewBuilder fb = new OperationViewBuilder(fields);

        // Each item adds its own title, a "number. product" heading, price, quantity, amount and a
        // separator; for example, item 2 "Paper" gets the heading "2. Paper".
        for (final InvoicePresented.InvoiceItem field : invoice.fields) {
            fb.addTitle(R.string.invoices_goods_info)
                    .addGroupTitle(String.format("%s. %s", field.number, field.product))
                    .addGroup(R.string.invoices_price, field.price)
                    .addGroup(R.string.invoices_quant, field.quantity)
                    .addGroup(R.string.invoices_amount, field.amount)
                    .addSeparator();
        }

        // ndsType "3" - без НДС, "4" - НДС не облагается
        String nds = ("3".equals(invoice.ndsType)) ? getString(R.string.omit_nds) :
                ("4".equals(invoice.ndsType)) ? getString(R.string.not_count_nds) : invoice.ndsString;

        // nds holds a fixed text for types 3 and 4, and invoice.ndsString for any other type.
        new OperationViewBuilder(scheduleFields)
                .addGroup(R.string.invoices_total, invoice.totalAmount)
                .addGroup(R.string.invoices_nds, nds);

        // The info block is hidden unless at least one sending flag is set.
        if (!invoice.sentByApi && !invoice.sentByIsfront) {
            operationInfo.setVisibility(View.GONE);
        } else {
            OperationViewBuilder os = new OperationViewBuilder(operationInfo)
                    .addTitle(R.string.invoices_info_title);

            // sentByApi is shown with the mobile text and sentByIsfront with the bank text. When
            // both are set, the row reads bank/mobile.
            if (invoice.sentByApi && invoice.sentByIsfront) {
                os.addGroup(R.string.invoices_sent_with_title, String.format("%1$s/%2$s", getString(R.string.invoices_sent_with_bank), getString(R.string.invoices_sent_with_mobile)));
            } else if (invoice.sentByApi) {
                os.addGroup(R.string.invoices_sent_with_title, getString(R.string.invoices_sent_with_mobile));
            } else {
                os.addGroup(R.string.invoices_sent_with_title, getString(R.string.invoices_sent_with_bank));
            }

            // sentDate is parsed with the server format and shown as dd.MM.yyyy. A date that
            // cannot be parsed only leaves this row out.
            if (!TextUtils.isEmpty(invoice.sentDate)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

                try {
                    os.addGroup(R.string.invoices_sent_date_title, simpleDateFormat.format(DateUtils.sServer.parse(invoice.sentDate)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (invoice.msg != null) {
                if (!TextUtils.isEmpty(invoice.msg.emails)) {
                    os.addGroup(R.string.invoices_payee_email_title, invoice.msg.emails);
                }

                // The message joins subject, body and signature with a blank line between them,
                // skipping empty parts. For example, subject "A", an empty body and signature "B"
                // give "A", a blank line, then "B".
                String msg = "";

                if (!TextUtils.isEmpty(invoice.msg.subject)) {
                    msg += invoice.msg.subject;
                }

                if (!TextUtils.isEmpty(invoice.msg.body)) {
                    msg += (msg.isEmpty()) ? "" : "\n\n";
                    // replaceAll makes a single pass, so a run of four newlines becomes two, not
                    // one.
                    msg += invoice.msg.body.replaceAll("\n\n", "\n");
                }

                if (!TextUtils.isEmpty(invoice.msg.signature)) {
                    msg += (!msg.isEmpty()) ? "\n\n" : "";
                    msg += invoice.msg.signature;
                }

                // The row is added only when at least one of the three parts was non-empty.
                if (!msg.isEmpty()) {
                    os.addGroup(R.string.invoices_message_title, msg);
                }
            }
        }
    }

    private void renewHeaderState(InvoicePresented invoice) {
        // ResourceUtils maps the state code to a string resource id.
        state.setText(getString(ResourceUtils.getPaymentStringState(invoice.state)));
    }

    /**
     * Marks the invoice as sent both in memory and in the arguments, so a recreated fragment shows
     * the new state. Only the header text is refreshed afterwards.
     */
    public void onStateSentSet() {
        mInvoice.state = "200_sent";

        Bundle args = getArguments();
        args.putSerializable(EXTRA_INVOICE, mInvoice);

        renewHeaderState(mInvoice);
    }
}
