/*
 * Shows the internal transfer form on the shared template fragment base. newInstance builds the
 * fragment from a defaults bundle and an optional Payment, onAttach injects and attaches the
 * presenter, and the base class reads the presenter, document and id back through the overridden
 * getters.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Payment;

/**
 * Фрагмент внутреннего перевода.
 */
public class TInternalTransferFragment extends TAbstractTemplateFragment<Payment> {

    @Inject
    public TInternalTransferPresenter _presenter;


    /**
     * The caller's bundle, which may be null, is stored under EXTRA_DEFAULT_VALUES in the
     * arguments, while the Payment is kept only in the field and not in the arguments.
     */
    public static TInternalTransferFragment newInstance(Payment payment, Bundle bundle) {
        final Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", bundle);
        TInternalTransferFragment fragment = new TInternalTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = payment;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to run before attach, because attach is called on the very field that the
        // injection fills.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle("Внутренний перевод");
            toolbar.setVisibilityFlags(3);
        }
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
        // The id is read from the base class's mPaymentData, not from the Payment passed to
        // newInstance.
        return mPaymentData.object.id;
    }

    @Override
    protected boolean isCreateTemplateAllowed() {
        return true;
    }

}
