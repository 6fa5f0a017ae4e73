/*
 * Shows the bank requisites of one account and lets the user copy and share them as text.
 * onCreateView binds the views with ButterKnife and at once requests the requisites through the
 * injected presenter, using the account number from the arguments. onReceiveResult fills the text
 * fields and shows the IBAN rows only when an IBAN is present. The copy button asks the presenter
 * for the text, puts it on the clipboard, shows a toast and opens a share chooser. If the
 * presenter returns null text, it is reported instead through onReceiveError with a local message.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.http.AccountRequisitesResponse;
import ru.cytanex.api.model.IsFrontApiError;

public class AccountRequisitesFragment extends BaseFragment {

    private static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    @BindView(R.id.account_requisites_iban_title)
    public TextView tvIbanTitle;

    @BindView(R.id.account_requisites_name)
    public TextView tvName;

    @BindView(R.id.account_requisites_account)
    public TextView tvAccount;

    @BindView(R.id.account_requisites_bank)
    public TextView tvBank;

    @BindView(R.id.account_requisites_inn)
    public TextView tvInn;

    @BindView(R.id.account_requisites_iban)
    public TextView tvIban;

    @BindView(R.id.account_requisites_bic)
    public TextView tvBic;

    @Inject
    public AccountRequisitesPresenter _presenter;

    public static AccountRequisitesFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);
        AccountRequisitesFragment fragment = new AccountRequisitesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects once; a re-attach reuses the presenter and attaches this view again.
        if (_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_requisites, container, false);
        ButterKnife.bind(this, v);

        // The views are bound before the request, so onReceiveResult can fill them.
        startRequest();
        return v;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_requisites);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void startRequest() {
        // Without arguments no request is made, and the fields keep their inflated content.
        Bundle arg = getArguments();
        if (arg != null) {
            String mAccountNumber = arg.getString(EXTRA_ACCOUNT_NUMBER);
            _presenter.loadRequisites(mAccountNumber);
        }
    }

    /**
     * Null values are shown as an empty string.
     */
    private void setTextSafe(TextView tv, String txt) {
        tv.setText(txt != null ? txt : "");
    }

    @OnClick(R.id.account_requisites_share)
    public void onCopyClick() {
        // The presenter builds the text from the loaded data; null sends the user to the error
        // path below.
        String originalPaymentRequisites = _presenter.copy(getContext());

        if (originalPaymentRequisites != null) {

            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, originalPaymentRequisites));
            Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();

            // The share intent carries the same text that was just placed on the clipboard.
            final Intent plainTextIntent = new Intent(Intent.ACTION_SEND);
            plainTextIntent.putExtra(Intent.EXTRA_TEXT, originalPaymentRequisites);
            plainTextIntent.setType("text/plain");
            Intent chooser = Intent.createChooser(plainTextIntent, getString(R.string.share_requisites));
            // If no activity can take the chooser the exception is ignored; the text is still on
            // the clipboard.
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            // Wraps a local message in a one-element list so the usual error handling in
            // onReceiveError is reused.
            ArrayList<IsFrontApiError> lst = new ArrayList<>();
            lst.add(new IsFrontApiError(getString(R.string.msg_process_error)));
            onReceiveError(lst);
        }
    }

    public void onReceiveResult(AccountRequisitesResponse result) {
        // Example: an iban of "" hides both IBAN rows; any non-empty value shows them.
        if (result.iban != null && !TextUtils.isEmpty(result.iban)) {
            tvIbanTitle.setVisibility(View.VISIBLE);
            tvIban.setVisibility(View.VISIBLE);
        } else {
            tvIbanTitle.setVisibility(View.GONE);
            tvIban.setVisibility(View.GONE);
        }

        // A missing field is shown blank instead of keeping an old value.
        setTextSafe(tvName, result.customerName);
        setTextSafe(tvInn, result.inn);
        setTextSafe(tvBic, result.bic);
        setTextSafe(tvBank, result.bank);
        setTextSafe(tvAccount, result.settlementAccount);
        setTextSafe(tvIban, result.iban);
    }
}
