/*
 * Buys or sells currency on the template screen, starting from a stored Payment or from a currency
 * calculator result. The presenter reports the created document through onReceivePaymentResult,
 * which stores the document, amount and currency and enters confirmation. signPayment and
 * getDocumentId read those stored values, so the result must arrive before either is called.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Payment;

/**
 * Фрагмент для покупки/продажи валюты.
 */
public class TCurrencyTransferFragment extends TAbstractTemplateFragment<Payment> {

    @Inject
    public TCurrencyTransferPresenter _presenter;

    /**
     * newInstance, getDocument, signPayment and getDocumentId use these private fields, not the
     * same-named fields that the other template fragments reach through the base class.
     */
    private Payment mPayment;
    private Tuple3 mPaymentData;

    public static TCurrencyTransferFragment newInstance(Payment payment, Bundle bundle) {
        final Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", bundle);
        TCurrencyTransferFragment fragment = new TCurrencyTransferFragment();
        fragment.setArguments(args);
        fragment.mPayment = payment;
        return fragment;
    }

    /**
     * from_calc marks the calculator as the source. The formatted amount goes to amount_out when
     * selling and to amount_in when buying; for example, sell=true with 100.0 fills only
     * amount_out. The list is cast to ArrayList so it can be stored as Serializable, and no
     * Payment is passed.
     */
    public static TCurrencyTransferFragment newInstance(String currency, double amount, List<ConversionResult> result, boolean sell) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_calc", true);
        bundle.putBoolean("calc_sell", sell);
        bundle.putSerializable("calc_result", (ArrayList) result);
        bundle.putString("calc_currency", currency);
        if(sell) {
            bundle.putString("amount_out", ResourceUtils.amountFormat(amount));
        } else {
            bundle.putString("amount_in", ResourceUtils.amountFormat(amount));
        }
        return newInstance(null, bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        final String title = getString(R.string.title_currency_exchange);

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
    protected void signPayment() {
        // The request type is fixed to currency_exchange_request and the sign type comes from the
        // presenter's preferences. Amount and currency are the strings received with the result.
        mPaymentCallbacks.onProceedPayment(_presenter.mPrefs.getSignType(),
                "currency_exchange_request",
                null,
                mPaymentData.document.id,
                mPaymentData.amount,
                mPaymentData.currency,
                null);
    }

    public void onReceivePaymentResult(Document document, String amount, String currency) {
        mPaymentData = new Tuple3(document, amount, currency);
        enterConfirmationMode();
    }

    @Override
    protected Payment getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        return mPaymentData.document.id;
    }

    private class Tuple3 {
        Document document;
        String amount;
        String currency;

        public Tuple3(Document d, String a, String c) {
            this.document = d;
            this.amount = a;
            this.currency = c;
        }
    }
}
