/*
 * Lists a card's transactions for a date range and exports the same range as a PDF document.
 * onCreateView takes the card from the static sCard slot, sets the picker to a month range and
 * stores its bounds in server format. startRequest asks the presenter for that range, and results
 * arrive in onReceiveResult. Each result copies the requested range into lastStartDate and
 * lastEndDate, which the footer's export action uses, so the document covers the last range that
 * returned a result. Below Android Q, export first needs external storage permission; a permission
 * result with request code 64 resumes it.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.CardTransactionAdapter;
import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.android.ui.widgets.DateRangePickerView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Transaction;

public class CardStatementFragment extends BaseFragment implements DateRangePickerView.Callback,
                                                                  AdapterView.OnItemClickListener {
    @Inject
    public CardStatementPresenter _presenter;
    @BindView(R.id.account_statement_date)
    public DateRangePickerView datePicker;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.empty)
    public TextView empty;
    private Card mCard;
    /**
     * Filled by newInstance and emptied by the first onCreateView that reads it.
     */
    private static Card sCard;
    /**
     * Holds the last non-empty result, which onItemClick indexes into; an empty result leaves it
     * unchanged.
     */
    private List<Transaction> mTransactions;

    /**
     * Reset to null on each view creation, so addFooter inflates a fresh footer for the new
     * ListView instead of reusing one attached to the old list.
     */
    private View footer;
    /**
     * Range of the next request in server format, replaced by onDatePicked.
     */
    private String mStartDate;
    private String mEndDate;

    /**
     * Range of the most recent result received. Export uses this range so the document matches
     * what was listed.
     */
    private String lastStartDate;
    private String lastEndDate;

    public static CardStatementFragment newInstance(Card card) {
        sCard = card;
        return new CardStatementFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only once. A re-attached fragment keeps its presenter and only attaches to it
        // again.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        // Paired with detach in onDetach, so the presenter is attached to this fragment only
        // between those two callbacks.
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_card_statement, container, false);
        ButterKnife.bind(this, view);
        footer = null;
        // Takes the card from the static slot and clears it; a recreated view keeps the card it
        // already holds.
        if (sCard != null) {
            mCard = sCard;
            sCard = null;
        }

        datePicker.setDate(DateRangePickerView.MONTH);
        // Folding starts disabled with the picker unfolded. onDatePicked enables folding after the
        // first pick, and only then can onBackPressed fold the picker.
        datePicker.setFoldEnabled(false);
        datePicker.unfold(false);
        datePicker.setCallback(this);
        // Starts from the range the picker holds after setDate(MONTH), in the server date format, so
        // startRequest has dates before any pick.
        mStartDate = DateUtils.sServer.format(datePicker.getStartTime());
        mEndDate = DateUtils.sServer.format(datePicker.getEndTime());
        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_statement);
        }
    }

    @Override
    public void startRequest() {
        _presenter.cardStatement(mCard.pan, mCard.validThru, 50, mStartDate, mEndDate);
    }

    @Override
    public boolean onBackPressed() {
        // When folding is enabled and the picker is open, back folds it and returns false;
        // otherwise it returns true without touching the picker.
        if (datePicker.isFoldEnabled() && !datePicker.isFolded()) {
            datePicker.fold(true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDatePicked(Date startDate, Date endDate) {
        // Enables folding once a range has been picked, then requests straight away with the new
        // bounds.
        datePicker.setFoldEnabled(true);
        mStartDate = DateUtils.sServer.format(startDate);
        mEndDate = DateUtils.sServer.format(endDate);
        startRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = getContext();
        if (context == null) return;
        // Guards positions past the data, such as the footer row, which sits right after the last
        // transaction: with 10 transactions the footer is position 10.
        if (position >= mTransactions.size()) return;
        Transaction transaction = mTransactions.get(position);
        ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.title_info)
                .setMessage(transaction.operation)
                .setSingleButton(R.string.ok, null)
                .Build();
        dialog.show();
    }

    public void onReceiveResult(List<Transaction> transactions) {
        // The range is recorded before the empty check, so even an empty result becomes the range
        // that export uses.
        lastStartDate = mStartDate;
        lastEndDate = mEndDate;
        if (transactions == null || transactions.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            // An empty result hides the list and drops its adapter, while mTransactions keeps its
            // previous value.
            list.setAdapter(null);
        } else {
            empty.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            mTransactions = transactions;
            list.setAdapter(new CardTransactionAdapter(getContext(), transactions));
            list.setOnItemClickListener(this);
            // The footer appears only after a non-empty result, and only once per view, because
            // footer stays set until the next onCreateView.
            addFooter();
        }
    }

    private void addFooter() {
        if (footer == null) {
            // Inflated against the list without attaching, so it takes the list's layout params;
            // addFooterView attaches it afterwards.
            footer = LayoutInflater.from(getContext()).inflate(R.layout.card_statement_footer, list, false);
            View document = footer.findViewById(R.id.operation_button_doc);
            document.setOnClickListener(v -> onExportClick());
            list.addFooterView(footer);
        }
    }

    private void onExportClick() {
        Context context = getContext();
        if (context == null) return;
        ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download), v -> {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    // From Android Q on, export starts without a storage check. Below Q it needs
                    // the external storage permission and asks for it when it is not yet granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        _presenter.exportStatement(mCard.pan, mCard.validThru, 50, lastStartDate, lastEndDate);
                    } else {
                        if (PermissionUtils.checkExternalStorage(activity)) {
                            _presenter.exportStatement(mCard.pan, mCard.validThru, 50, lastStartDate, lastEndDate);
                        } else {
                            PermissionUtils.checkAndRequestExternalStorage(activity);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .Build();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If at least one permission was granted for request 64, the export resumes with the same
        // last range.
        if (requestCode == 64) {
            int count = PermissionUtils.permissionsGrantedCount(grantResults);
            if (count > 0) {
                _presenter.exportStatement(mCard.pan, mCard.validThru, 50, lastStartDate, lastEndDate);
            }
        }
    }

    public void onStatementExported(Uri uri) {
        Context context = getContext();
        if (context == null) return;
        ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    // The read and write grants let the viewer app open the content URI, and
                    // NEW_TASK lets it start in its own task.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can open a PDF, the message is wrapped as a single error and
                        // passed to onReceiveError, like a list of API errors.
                        ArrayList<IsFrontApiError> errors = new ArrayList<>();
                        errors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
                        onReceiveError(errors);
                    }
                })
                .setNegativeButton(R.string.ok, null)
                .Build();
        dialog.show();
    }

}
