/*
 * Presents an existing payment for revocation in a read-only document screen and, on confirmation,
 * hands it to the payment callbacks for signing under the "revoke_payment" operation. newInstance
 * must be used to create it, because it sets the payment field that every document accessor reads.
 * onAttach then injects and attaches the presenter before the base template uses it.
 */
package ru.cytanex.android.ui.fragments.revoke;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.TAbstractTemplateFragment;
import ru.cytanex.android.ui.presenters.RevokePresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Payment;

public class RevokeFragment extends TAbstractTemplateFragment<Payment> {

    @Inject public RevokePresenter _presenter;

    /**
     * The default values travel in the arguments under "EXTRA_DEFAULT_VALUES", while the payment
     * is assigned straight to the field rather than to the Bundle.
     */
    public static RevokeFragment newInstance(Payment payment, Bundle defaultValues) {
        Bundle ret = new Bundle();
        ret.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);

        RevokeFragment result = new RevokeFragment();
        result.setArguments(ret);
        result.mPayment = payment;

        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come first: _presenter is null until this call, so attaching before it
        // would throw.
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        setEditMode(false);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        String title = getString(R.string.title_revoke_payment);
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    protected RevokePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected Payment getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        return mPayment.id;
    }

    @Override
    protected void signPayment() {
        // Passes the sign type from the presenter's preferences, the payment id, the amount as
        // text and the currency, with the other two slots null; throws if mPayment was never set.
        mPaymentCallbacks.onProceedPayment(
                getPresenter().mPrefs.getSignType(),
                "revoke_payment",
                null,
                getDocumentId(),
                mPayment.amount.toString(),
                mPayment.currency,
                null
        );
    }

    @Override
    protected int getProceedButtonText() {
        return R.string.button_revoke;
    }

    @Override
    protected boolean isCreateTemplateAllowed() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
