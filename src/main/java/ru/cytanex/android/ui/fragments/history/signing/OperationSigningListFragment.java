/*
 * Shows a list of payments passed in the arguments for bulk signing, then hands the signable ones
 * to the host to be signed. onCreateView sends the serialized payment list to the presenter
 * through bulkInfo. The presenter answers through onReceiveResult or onReceiveError, and both hide
 * the progress shown before the request. Tapping a row opens a preview dialog. The proceed button
 * turns rows whose isCanSign is true into SignDocument entries for the host callback, and the back
 * button pops this fragment. The presenter is attached in onAttach and detached in onDetach, so it
 * can only deliver replies while the fragment is attached.
 */
package ru.cytanex.android.ui.fragments.history.signing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.fragments.JsonProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.history.adapters.OperationSigningListFragmentAdapter;
import ru.cytanex.android.ui.fragments.history.adapters.SignPaymentModelView;
import ru.cytanex.android.ui.fragments.history.presenters.OperationSigningListPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.apijson.sign.dto.SignDocument;

public class OperationSigningListFragment extends BaseFragment implements View.OnClickListener, OperationSigningListFragmentAdapter.Listener {
    /**
     * Bundle key under which newInstance stores the payment list and onCreateView reads it back.
     */
    private static final String EXTRA_SIGNING_LIST = "EXTRA_SIGNING_LIST";
    @Inject
    public OperationSigningListPresenter _presenter;

    private OperationSigningListFragmentAdapter mAdapter;
    /**
     * Last preview dialog opened by onItemClick; it is kept so that onBackPressed can dismiss it.
     */
    private OperationPreviewFragment dialogFragment;
    /**
     * Set in onAttach only when the host context implements JsonProceedPaymentCallbacks; the
     * proceed button uses it to start signing.
     */
    public JsonProceedPaymentCallbacks mPaymentCallbacks;

    public static OperationSigningListFragment newInstance(ArrayList<Payment> payments) {
        Bundle args = new Bundle();
        // The list is stored as a Serializable, which is why onCreateView casts it back to
        // ArrayList<Payment>.
        args.putSerializable(EXTRA_SIGNING_LIST, payments);
        OperationSigningListFragment fragment = new OperationSigningListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setVisibilityFlags(3);
            toolbar.setTitle(R.string.operation_history_signing_title);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs only on the first attach; later attaches reuse the same presenter and
        // just attach it again.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
        if (context instanceof JsonProceedPaymentCallbacks)
            mPaymentCallbacks = (JsonProceedPaymentCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_operations_signing_list, container, false);
        root.findViewById(R.id.btn_proceed).setOnClickListener(this);
        root.findViewById(R.id.btn_back).setOnClickListener(this);
        mAdapter = new OperationSigningListFragmentAdapter(getContext());
        mAdapter.setListener(this);
        RecyclerView rvList = root.findViewById(R.id.list);
        rvList.setAdapter(mAdapter);

        // Progress stays visible until the presenter answers through onReceiveResult or
        // onReceiveError.
        showProgress();
        ArrayList<Payment> payments = (ArrayList<Payment>) requireArguments().getSerializable(EXTRA_SIGNING_LIST);
        _presenter.bulkInfo(payments);

        return root;
    }

    public void onReceiveResult(List<SignPaymentModelView> payments) {
        mAdapter.setDataset(payments);
        hideProgress();
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        hideProgress();
        super.onReceiveError(errors);
    }

    @Override
    public boolean onBackPressed() {
        // Closes an open preview before the base class handles the back press.
        if (dialogFragment != null) dialogFragment.dismiss();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only btn_proceed and btn_back register this listener, so every id other than btn_proceed
        // falls through to the back-stack pop below.
        if (v.getId() == R.id.btn_proceed) {
            List<Payment> payments = new ArrayList<>();
            for (SignPaymentModelView signPaymentModelView : mAdapter.getDataset()) {
                if (signPaymentModelView.isCanSign()) {
                    payments.add(signPaymentModelView.getModel());
                }
            }
            // Example: if none of three rows can be signed, the list stays empty, so only an info
            // dialog is shown and nothing reaches the host.
            if (payments.isEmpty()) {
                Context context = getContext();
                if (context == null) return;
                ExtendedDialogView.MessageDialogBuilder builder = new ExtendedDialogView.MessageDialogBuilder(context);
                builder.setTitle(R.string.title_info)
                    .setMessage(R.string.operations_no_signable_warning)
                    .setSingleButton(R.string.ok, null)
                    .setCancelable(true)
                    .setErrorDialog()
                    .Build().show();
            } else {
                ArrayList<SignDocument> signDocuments = getSignDocumentsList(payments);
                // Only the presenter's sign type, the literal "payment" and the document list
                // carry values here; the other arguments are passed as null.
                mPaymentCallbacks.onJsonProceedPayment(_presenter.getSignType(), "payment", null, null, null, null, null, signDocuments);
            }
            return;
        }
        getParentFragmentManager().popBackStackImmediate();
    }

    private ArrayList<SignDocument> getSignDocumentsList(List<Payment> payments) {
        ArrayList<SignDocument> result = new ArrayList<>();
        for (Payment payment : payments) {
            // Currency exchanges are always sent with the document type "exchange", and every
            // other payment is sent with its own operationType. For example, an exchange with id 5
            // becomes SignDocument(5, "exchange"). The output keeps the order of the input list.
            if (payment instanceof CurrencyExchangePayment) {
                result.add(new SignDocument(payment.id, "exchange"));
            } else {
                result.add(new SignDocument(payment.id, payment.operationType));
            }
        }
        return result;
    }

    @Override
    public void onItemClick(SignPaymentModelView model) {
        // The preview receives the row's isCanSign flag along with the payment.
        dialogFragment = OperationPreviewFragment.newInstance(model.getModel(), model.isCanSign());
        dialogFragment.show(getChildFragmentManager(), "operation_preview_fragment_dialog");
    }
}
