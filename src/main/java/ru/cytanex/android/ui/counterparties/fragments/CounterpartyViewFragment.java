/*
 * Shows one counterparty read-only and offers three actions on it: start a payment to it (btn1),
 * edit it (btn2) or delete it (btn3). The base viewer fragment supplies the stored object, the
 * scroll view, the two content blocks and the buttons; populateView fills the blocks from the
 * counterparty. The host context must implement Callbacks, which receives the payment draft or the
 * edit request right after this screen is popped off the back stack. The injected presenter is
 * attached in onAttach and detached in onDetach and handles availability and deletion, and
 * deleted() shows a toast and leaves the screen.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.counterparties.presenters.CounterpartyViewPresenter;
import ru.cytanex.android.ui.fragments.AbstractObjectViewerFragment;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.OperationViewBuilder;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TaxInfo;

public class CounterpartyViewFragment extends AbstractObjectViewerFragment<Counterparty> {

    /**
     * Implemented by the host; onAttach casts the context to this type, so a host that lacks it
     * fails with ClassCastException on attach.
     */
    public interface Callbacks {
        void editCounterparty(Counterparty counterparty, boolean isNew);

        void createPayment(Payment payment);
    }

    @Inject
    CounterpartyViewPresenter presenter;

    private Callbacks mCallbacks;

    /**
     * Stores the counterparty as a Serializable argument under EXTRA_OBJECT_VIEWER, and the
     * framework keeps arguments when the fragment is recreated.
     */
    public static AbstractObjectViewerFragment newInstance(Counterparty counterparty) {
        final Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJECT_VIEWER", counterparty);

        final AbstractObjectViewerFragment<Counterparty> fragment = new CounterpartyViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come before presenter.attach, because the presenter field stays null
        // until the component fills it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // btn1 is the payment button (see btn1Clicked), so it is removed from the layout when the
        // presenter reports payments as unavailable.
        if (presenter.isPaymentUnavailable())
            btn1.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
        // Cleared so that nothing calls back into a host this fragment has left.
        mCallbacks = null;
    }

    @Override
    protected int getTitle() {
        return R.string.counterparty_view_title;
    }

    @Override
    protected void setupButtons() {
    }

    @Override
    public void populateView(Counterparty obj) {
        scrollView.setVisibility(View.VISIBLE);
        // Read once for the corr-account line below, where null or "" is shown as a single space
        // and any other value as is. obj.account, its bank and obj.notificationContacts must all
        // be non-null here.
        final String corrAccountValue = obj.account.bank.getCorrAccount();
        // The group line gets null when the counterparty has no group.
        new OperationViewBuilder(block1)
                .addGroup(R.string.counterparty_view_name, obj.name, TypefacesImpl.BOLD)
                .addGroup(R.string.counterparty_short_name, obj.shortName, TypefacesImpl.REGULAR)
                .addGroup(R.string.counterparty_notification_name_view, obj.notificationContacts.name,
                        TypefacesImpl.REGULAR)
                .addGroup(R.string.counterparty_group_view, obj.group != null ? obj.group.name : null, TypefacesImpl.REGULAR)
        ;
        new OperationViewBuilder(block2)
                .addTitle(R.string.title_payee)
                .addGroup(R.string.operation_detail_inn, obj.inn)
                .addGroup(R.string.operation_kpp_payee, obj.kpp)
                .addGroup(R.string.operation_detail_account, obj.account.number)
                .addGroup(R.string.operation_detail_bic, obj.account.bank.bic)
                .addGroup(R.string.counterparty_corr_account_view,
                        (corrAccountValue == null || corrAccountValue.isEmpty()) ? " " : corrAccountValue)
                .addGroup(R.string.operation_bank_payee, obj.account.bank.name)
                .addGroup(R.string.counterparty_contact_emails_view,
                        obj.notificationContacts.emails, TypefacesImpl.REGULAR)
                .addGroup(R.string.counterparty_contact_phones_view,
                        obj.notificationContacts.phones, TypefacesImpl.REGULAR)
        ;
    }

    @Override
    public void btn1Clicked() {
        // Builds a payment draft to this counterparty with amount 0.0, a payer whose account and
        // bank are new empty objects, and a payee taking name, inn and kpp from the stored
        // counterparty. The payee gets the counterparty's own Account instance, not a copy.
        final Payment payment = new Payment();
        final Counterparty payee = getStoredObject();

        payment.amount = 0.0;
        payment.payer = new Payer();
        payment.payer.account = new Account();
        payment.payer.account.bank = new Bank();
        payment.payee = new Payee();
        payment.payee.account = payee.account;
        payment.payee.name = payee.name;
        payment.payee.inn = payee.inn;
        payment.payee.kpp = payee.kpp;

        // budget is a Boolean that may be null. Only an explicit true adds an empty TaxInfo, so
        // null and false both leave taxInfo as the new Payment has it.
        if (payee.budget != null && payee.budget)
            payment.taxInfo = new TaxInfo();

        // Popping the back stack may detach this fragment, so keep the callbacks first
        final Callbacks callbacks = mCallbacks;
        // With a null name and flags 0 this synchronously pops just the top back stack entry.
        getFragmentManager().popBackStackImmediate(null, 0);
        callbacks.createPayment(payment);
    }

    @Override
    public void btn2Clicked() {
        final Callbacks callbacks = mCallbacks;
        getFragmentManager().popBackStackImmediate(null, 0);
        // isNew is false because this counterparty already exists.
        callbacks.editCounterparty(getStoredObject(), false);
    }

    @Override
    public void btn3Clicked() {
        // getContext is null when the fragment is not attached, and then no dialog is shown.
        Context context = getContext();
        if (context == null)
            return;

        // The dialog is built non-cancelable. Only the confirm button deletes, by passing the
        // stored counterparty's id to the presenter, and the cancel action does nothing.
        new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle(R.string.invoices_delete_question_title)
                .setMessage(getString(R.string.counterparty_delete_question))
                .setCancelable(false)
                .setPositiveButton(R.string.invoices_delete_question_confirm,
                        s -> presenter.deleteItem(getStoredObject().id))
                .setNegativeButton(R.string.cancel,
                        () -> {
                        })
                .Build().show();
    }

    /**
     * Confirms the deletion with a short toast, then leaves the viewer by popping the top back
     * stack entry.
     */
    public void deleted() {
        Toast.makeText(getContext(), getContext().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        getFragmentManager().popBackStackImmediate(null, 0);
    }
}
