/*
 * Transfer to another bank using the base flow without changes, except that template creation is
 * enabled. The presenter is attached after injection and detached when the fragment detaches.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBankTransferPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Payment;

public class TBankTransferFragment extends TAbstractTemplateFragment<Payment> {

    @Inject
    public TBankTransferPresenter _presenter;

    /**
     * Only the defaults bundle goes into the arguments; the payment is set directly on mPayment.
     */
    public static TBankTransferFragment newInstance(Payment payment, Bundle bundle) {
        Bundle args = new Bundle();
        args.putBundle(EXTRA_DEFAULT_VALUES, bundle);
        TBankTransferFragment frag = new TBankTransferFragment();
        frag.setArguments(args);
        frag.mPayment = payment;
        return frag;
    }

    //region Base methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        App.getPresenterComponent().inject(this);
        // Injection needs the base onAttach to have run first, since that takes the host
        // callbacks.
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Runs after super.onDetach, which still uses this presenter's model to remove the field
        // listener.
        _presenter.detach();
    }
    //endregion

    //region Overrided methods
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
        return mPaymentData.object.id;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        String title = getString(R.string.title_transfer_to_other_bank);

        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setVisibilityFlags(3);
        }
    }

    //region Overrided logic methods'
    @Override
    protected boolean isCreateTemplateAllowed() {
        // Enables the create-template button in onReceiveTemplateLayout and again after returning
        // from confirmation.
        return true;
    }
    //endregion
    //endregion
}
