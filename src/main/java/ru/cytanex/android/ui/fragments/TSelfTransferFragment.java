/*
 * Handles a transfer between accounts in the template form, with template creation allowed. The
 * document is kept in mPayment, and the presenter is injected and attached in onAttach.
 * createDocument is intercepted: when the presenter says confirmation is required and a card is
 * selected, a dialog is shown instead of creating the document.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Payment;

public class TSelfTransferFragment extends TAbstractTemplateFragment<Payment> {
    @Inject
    public TSelfTransferPresenter _presenter;

    /**
     * Create new instance of fragment.
     */
    public static TSelfTransferFragment newInstance(Payment payment, Bundle defaultValues) {
        Bundle arguments = new Bundle();
        arguments.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);
        TSelfTransferFragment instance = new TSelfTransferFragment();
        instance.setArguments(arguments);
        instance.mPayment = payment;
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected Payment getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        // The cast requires mPaymentData.object to hold a Payment, otherwise it throws
        // ClassCastException.
        return ((Payment) mPaymentData.object).id;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        final String title = getString(R.string.title_transfer_between_accounts);

        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    protected void createDocument() {
        // Both presenter checks must be true to block creation. The dialog's OK button has no
        // listener, so nothing is created from the dialog itself.
        if (_presenter.proceedConfirmationRequired() && _presenter.isCardSelected()) {
            final Context context = getContext();
            // Without a context, neither the dialog nor the document creation happens.
            if(context == null) return;

            ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.title_approve).setMessage(R.string.msg_payment_card_low_amount)
                .setPositiveButton(R.string.ok, null).Build();
            dialog.show();

        }  else {
            // In every other case the base class creates the document as usual.
            super.createDocument();
        }
    }

    @Override
    protected boolean isCreateTemplateAllowed() {
        return true;
    }

}
