/*
 * Shows a bank account statement for a chosen date range, lets the user open a single transaction,
 * and lets them download the statement as a document. Picking a range formats both dates, checks
 * the span against a maximum month count taken from a config value, and then asks the injected
 * presenter for the statement. onReceiveResult fills a list header, a footer and a transaction
 * adapter. Tapping a row asks the presenter to map it to a payment, which is passed on to the host
 * activity through onReceiveSelectedPayment. Export shows a confirmation dialog, checks storage
 * permission below API 29, and ends in a dialog that opens the file in another app.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONObject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.StatementHolder;
import ru.cytanex.android.data.Transactions;
import ru.cytanex.android.ui.adapters.TransactionAdapter;
import ru.cytanex.android.ui.fragments.history.tabs.AbstractHistoryFragment;
import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.DateRangePickerView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.ConfigParam;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Statement;

public class AccountStatementFragment extends BaseFragment
        implements DateRangePickerView.Callback, AdapterView.OnItemClickListener, DialogStatementMaxPeriodFragment.Callback, CreateMessageFragment.Callback {

    /**
     * newInstance stores the account number under this key, and onCreateView reads it back into
     * mAccountNumber.
     */
    public static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    @BindView(R.id.account_statement_date)
    public DateRangePickerView datePicker;
    @BindView(R.id.list)
    public ListView list;

    // Header and footer views of the statement list
    private View mHeader;
    private View mFooter;
    public TextView tvHeaderNumber;
    public CurrencyTextView ctvHeaderAmount;
    private CurrencyTextView ctvFooterIn;
    private CurrencyTextView ctvFooterOut;
    private CurrencyTextView ctvFooterRest;
    private TextView ctvFooterExport;
    private Spinner spinner;

    // Data
    @Inject
    public AccountStatementPresenter _presenter;
    @Inject
    public DataManager _dataManager;

    private AbstractHistoryFragment.Callbacks mCallbacks;
    private TransactionAdapter mAdapter;

    private String mAccountNumber;
    /**
     * mStartDate and mEndDate hold the picked range in DateUtils.sServer format. They stay null
     * until onDatePicked runs, and they are reused for export and for the support message.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * The ticket from the most recent statement is passed along when a transaction is mapped to a
     * payment.
     */
    private String ticket;
    /**
     * Stays at 6 months unless onReceiveResultConfig parses a valid value.
     */
    private Integer maxMonthsPeriod=6;
    /**
     * The dialog is kept so that onClickLink can dismiss it after opening the message screen.
     */
    private DialogStatementMaxPeriodFragment maxPeriodDialog;

    public static AccountStatementFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);

        AccountStatementFragment f = new AccountStatementFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Injection runs only while _presenter is still null, so attaching again does not replace
     * injected members. The host context must implement AbstractHistoryFragment.Callbacks,
     * otherwise the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (_presenter == null)
            App.getPresenterComponent().inject(this);

        mCallbacks = (AbstractHistoryFragment.Callbacks) context;

        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_statement, container, false);
        ButterKnife.bind(this, rootView);
        // Each call inflates a new ListView, so the old header and footer references are dropped;
        // onReceiveResult then adds fresh ones to the new list.
        mHeader = null;
        mFooter = null;

        Bundle args = getArguments();
        if (args != null) {
            mAccountNumber = args.getString(EXTRA_ACCOUNT_NUMBER);
        }

        // The picker starts on a month range, shown unfolded with folding off; folding is switched
        // on only after the first pick.
        datePicker.setDate(DateRangePickerView.MONTH);
        datePicker.setFoldEnabled(false);
        datePicker.unfold(false);
        datePicker.setCallback(this);

        list.setOnItemClickListener(this);

        // Requests the config value that sets maxMonthsPeriod.
        _presenter.getConfig();

        return rootView;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar == null)
            return;

        toolbar.setTitle(R.string.statement);
        toolbar.setVisibilityFlags(3);
    }

    @Override
    public void startRequest() {
        // When validateDate rejects the range, it shows the max-period dialog and no statement
        // request is sent.
        if (validateDate() == false) return;
        _presenter.accountStatement(mAccountNumber, mStartDate, mEndDate);
    }

    @Override
    public boolean onBackPressed() {
        // While the picker can fold and is open, back folds it and returns false; otherwise it
        // returns true.
        if (datePicker.isFoldEnabled() == true && datePicker.isFolded() == false) {
            datePicker.fold(true);
            return false;
        }

        return true;
    }

    @Override
    public void onDatePicked(Date begin, Date end) {
        // After the first pick the picker may fold, which enables the fold branch in
        // onBackPressed.
        datePicker.setFoldEnabled(true);

        mStartDate = DateUtils.sServer.format(begin);
        mEndDate = DateUtils.sServer.format(end);
        startRequest();
    }


    // Response handlers
    public void onReceiveResultConfig(ConfigParam value){
        try {
           // value.value must be a JSON object with an integer "result". If parsing fails,
           // maxMonthsPeriod keeps its previous value.
           maxMonthsPeriod= new JSONObject(value.value).getInt("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onReceiveResult(StatementHolder data) {

        // A null result is reported through the same onReceiveError path as a server error, using
        // the generic process-error message.
        if (data == null) {
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.msg_process_error)));
            onReceiveError(errors);
            return;
        }


        String currency = data.statement.account.currency;
        // Saved for onItemClick, which passes it on with each transaction.
        ticket = data.statement.ticket;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The header and footer are inflated and added only once per list view, so repeat results do not stack
        // extra copies. On the first result they are added before setAdapter, which older ListView
        // versions require.
        if (mHeader == null) {
            mHeader = layoutInflater.inflate(R.layout.partial_statement_header, list, false);
            tvHeaderNumber = mHeader.findViewById(R.id.account_stmt_number);
            ctvHeaderAmount = mHeader.findViewById(R.id.account_stmt_amount);
            list.addHeaderView(mHeader);
        }

        // The header and footer texts are rewritten on every result, even though the views are
        // created only once.
        tvHeaderNumber.setText(mAccountNumber);
        ctvHeaderAmount.setText(data.statement.balance.opening, currency);

        if (mFooter == null) {
            mFooter = layoutInflater.inflate(R.layout.partial_statement_footer, list, false);
            ctvFooterIn = mFooter.findViewById(R.id.account_stmt_in);
            ctvFooterOut = mFooter.findViewById(R.id.account_stmt_out);
            ctvFooterRest = mFooter.findViewById(R.id.account_stmt_rest);
            ctvFooterExport = mFooter.findViewById(R.id.operation_button_doc);
            spinner= mFooter.findViewById(R.id.nds_spinner);
            list.addFooterView(mFooter);
        }

        ctvFooterIn.setText(data.statement.total.credit, currency);
        ctvFooterOut.setText(data.statement.total.debit, currency);
        ctvFooterRest.setText(data.statement.balance.closing, currency);

        // The listener is set again on each result and replaces the previous one.
        ctvFooterExport.setOnClickListener(v -> onExportClick(v));

        // A new adapter built from this result's transactions replaces any earlier one.
        mAdapter = new TransactionAdapter(getContext(), data.transactions, currency);
        list.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header. For example, position 3 maps to adapter index 2.
        if (position <= 0) return;

        // Skip the list header
        int idx = position - 1;
        // This excludes the footer. With 5 items the footer sits at position 6, giving idx 5,
        // which is not below getCount() of 5.
        if (idx >= mAdapter.getCount()) return;

        // Only rows of view type 1 are opened; taps on rows of any other type are ignored.
        if (mAdapter.getItemViewType(idx) != 1)
            return;

        Transactions.TypedItem current = mAdapter.getItem(idx);
        if (current instanceof Transactions.Item) {
            Statement.Transaction ti = (Statement.Transaction)((Transactions.Item)current).data();
            // The mapped Payment comes back through onReceiveSelectedPayment.
            _presenter.mapTransactionToPayment(ti,ticket);
        }
    }

    public void onReceiveSelectedPayment(Payment data) {
        // Hands the payment to the host activity through the callbacks captured in onAttach.
        mCallbacks.onOperationItemClick(data);
    }


//region DOCUMENT DOWNLOAD
    private void onExportClick(View v) {
        Context ctx = getContext();
        if (ctx == null) return;


        ExtendedDialogView.MessageDialogBuilder builder =
                new ExtendedDialogView.MessageDialogBuilder(ctx);

        builder
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download), dialog -> {
                    FragmentActivity a = getActivity();
                    if (a == null) return;
                    // From API 29 the export runs without a storage permission check. Below that
                    // it runs only when permission is already held; otherwise a request is made
                    // and the export resumes in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= 29) {
                        // The spinner's selected text is the export format, and
                        // onDocumentDownloadComplete reads it again to pick the file's content
                        // type.
                        _presenter.exportDocument(mStartDate,mEndDate,spinner.getSelectedItem().toString());
                    } else {
                        if (PermissionUtils.checkExternalStorage(a)) {
                            _presenter.exportDocument(mStartDate,mEndDate,spinner.getSelectedItem().toString());
                        } else {
                            PermissionUtils.checkAndRequestExternalStorage(a);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any request code other than 64 are ignored.
        if (requestCode != 64) return;

        // The export resumes when at least one requested permission was granted.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            _presenter.exportDocument(mStartDate,mEndDate,spinner.getSelectedItem().toString());
        }
    }

    public void onDocumentDownloadComplete(Uri data) {
        Context ctx = getContext();
        if (ctx == null) return;
        // The extension is resolved before the dialog is built, so the intents use the format
        // selected at completion time.
        AccountStatementPresenter.FileExtension fileExtension = _presenter.formatToFileExtension(spinner.getSelectedItem().toString());
        ExtendedDialogView.MessageDialogBuilder builder
                = new ExtendedDialogView.MessageDialogBuilder(ctx);

        builder
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, dialog -> {

                    Intent viewIntent = getIntent(data, Intent.ACTION_VIEW,fileExtension.contentType);
                    Intent sendIntent = getIntent(data, Intent.ACTION_SEND,fileExtension.contentType);

                    // The chooser wraps the SEND intent, and EXTRA_INITIAL_INTENTS adds the VIEW
                    // intent, so viewing apps appear alongside sharing targets.
                    Intent intentReceiver = Intent.createChooser(sendIntent, getContext().getString(R.string.intent_chooser_open_in));

                    try {
                        intentReceiver.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{viewIntent});
                        startActivity(intentReceiver);
                    } catch (ActivityNotFoundException ex) {
                        List<IsFrontApiError> errors = new ArrayList<>();
                        errors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
                        onReceiveError(errors);
                    }
                })
                .setNegativeButton(R.string.ok, null)
                .Build()
                .show();
    }

    private Intent getIntent(Uri data, String action,String contentType) {
        Intent i = new Intent(action);
        i.setDataAndType(data, contentType);
        // The grant flags give the receiving app read and write access to the content URI.
        // EXTRA_STREAM carries the same URI for ACTION_SEND receivers.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(Intent.EXTRA_STREAM, data);
        return i;
    }

    private boolean validateDate() {
        try {
            DateTime start = DateTime.parse(mStartDate);
            DateTime end = DateTime.parse(mEndDate);
            // A range is too long when start falls before end minus maxMonthsPeriod months. With a
            // limit of 6, a seven-month span leaves start a month before end minus 6 and is
            // rejected, while exactly six months compares equal and passes.
            if (maxMonthsPeriod != null && start.compareTo(end.minusMonths(maxMonthsPeriod)) < 0) {
                maxPeriodDialog =  DialogStatementMaxPeriodFragment.newInstance(this, getContext(),maxMonthsPeriod);
                FragmentTransaction ft = (( Activity ) getContext()).getFragmentManager().beginTransaction();
                maxPeriodDialog.show(ft, null);
                return false;
            }
        } catch (Exception e){
            // A parse failure is only logged, and the method still returns true.
            Log.d("LOG", e.getLocalizedMessage());
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onClickLink() {
        CustomerMessage message = new CustomerMessage();
        message.account=mAccountNumber;
        // The message is prefilled with the account, the current customer's name and the requested
        // period, so the user can ask for a longer statement.
        message.subject=String.format(getContext().getString(R.string.account_statement_max_period_message_subject), _dataManager.getCurrentCustomer().name) ;
        message.content= String.format(getContext().getString(R.string.account_statement_max_period_message_content),mAccountNumber,mStartDate+"-"+mEndDate);
        message.category=getContext().getString(R.string.account_statement_max_period_message_category);
        CreateMessageFragment f = CreateMessageFragment.newInstance(message, this);
        // Adding the message screen to the back stack lets back return to the statement.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, f)
                .addToBackStack(null)
                .commit();
        maxPeriodDialog.dismiss();
    }

    @Override
    public void onMessageCreated() {
    }
    //endregion

}
