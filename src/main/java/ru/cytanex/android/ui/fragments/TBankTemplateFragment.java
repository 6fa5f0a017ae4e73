/*
 * Opens a bank payment template. The factory adds a template id and a display name to the base
 * arguments, startRequest asks the presenter for the template by that id, and the name becomes the
 * toolbar title.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Payment;

public class TBankTemplateFragment extends TAbstractTemplateFragment<Payment> {

    private static final String EXTRA_ID_STR = "EXTRA_ID_STR";
    private static final String EXTRA_NAME = "EXTRA_NAME";

    @Inject
    public TBankTemplatePresenter _presenter;

    /**
     * The id, name and defaults bundle go into the arguments, while the payment is set directly on
     * mPayment and so is not part of the arguments bundle.
     */
    public static TBankTemplateFragment newInstance(@Nullable String idStr, @Nullable String name, Payment payment, Bundle bundle) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ID_STR, idStr);
        args.putString(EXTRA_NAME, name);
        args.putBundle(EXTRA_DEFAULT_VALUES, bundle);
        TBankTemplateFragment frag = new TBankTemplateFragment();
        frag.setArguments(args);
        frag.mPayment = payment;
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs after the base onAttach has taken the callbacks and keyboard service, and
        // before the presenter is attached to this fragment.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void startRequest() {
        Bundle bundle = getArguments();

        // Replaces the base startRequest entirely, so the template flags and id are not read and
        // no "nds" default is added; the presenter receives the id string instead.
        Bundle intent = bundle.getBundle(EXTRA_DEFAULT_VALUES);
        String idStr = bundle.getString(EXTRA_ID_STR);

        _presenter.getTemplate(idStr, getDocument(), intent);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {

        final Bundle bundle = getArguments();

        String title = getString(R.string.toolbar_title_payments);
        // Falls back to toolbar_title_payments when there are no arguments or no name.
        if (bundle != null)
            title = bundle.getString(EXTRA_NAME, title);

        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected Payment getDocument() {
        return this.mPayment;
    }

    @Override
    protected String getDocumentId() {
        // Valid only after onReceivePaymentResult has set mPaymentData.
        return this.mPaymentData.object.id;
    }
}
