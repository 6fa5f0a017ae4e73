/*
 * Backs the payment detail screen. It loads a payment together with the fraud-wall acknowledge
 * config flag, builds a plain-text copy of a payment, cancels or deletes payments, and confirms
 * acknowledgement through the JSON API. The flag comes from the "result" field of a JSON string in
 * the config value, and only the exact string "true" enables it. Results reach
 * OperationViewFragment on the main thread; each load shows progress when it starts and hides it
 * on delivery. Signature count, payment visibility and manager role are read from DataManager.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.ConfigParam;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.confirmAcknowledge.ConfirmAcknowledgeResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class OperationViewPresenter extends DocViewPresenter<OperationViewFragment> {
    /**
     * Config key queried by both getAcknowledgeEnabled and loadPayment.
     */
    private static final String FRAUDWALL_ACKNOWLEDGE_ENABLED = "ibank.fraudwall.acknowledge.enabled";
    private final DataManager mDataManager;
    private final JsonApi jsonApi;
    public SharedPrefs mPrefs;

    public OperationViewPresenter(final IsFrontApi isFrontApi,
                                  DataManager dataManager,
                                  SharedPrefs prefs,
                                  final JsonApi jsonApi) {
        super(isFrontApi);

        mDataManager = dataManager;
        mPrefs = prefs;
        this.jsonApi = jsonApi;
    }

    /**
     * Unlike loadPayment, any error here is absorbed: the view still receives the caller's payment
     * and signature count, with ackEnabled set to false.
     */
    public void getAcknowledgeEnabled(final Payment payment,
                                      Integer signaturesCount) {
        showProgress();
        addSubscription(mClient.getConfigParameter(FRAUDWALL_ACKNOWLEDGE_ENABLED).flatMap(new Func1<ConfigParam, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ConfigParam it) {
                // The empty default yields false when the param is null, its value is not valid
                // JSON, or "result" is missing, since getString throws JSONException then. A
                // "result" of "TRUE" also gives false, because the comparison is case-sensitive.
                String res = "";
                if (it != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(it.value);
                        res = jsonObject.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return Observable.just("true".equals(res));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ackEnabled) {
                hideProgress();
                getView().onReceiveResult(payment, signaturesCount, ackEnabled);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideProgress();
                getView().onReceiveResult(payment, signaturesCount, false);
            }
        }));
    }

    public void loadPayment(String paymentId) {
        showProgress();
        // combineLatest pairs the payment (first) with the flag (second) through Pair::new. A
        // failure in either source goes to the base error handler.
        addSubscription(Observable.combineLatest(
                mClient.viewPayment(paymentId),
                mClient.getConfigParameter(FRAUDWALL_ACKNOWLEDGE_ENABLED).flatMap(new Func1<ConfigParam, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ConfigParam it) {
                        String res = "";
                        if (it != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(it.value);
                                res = jsonObject.getString("result");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return Observable.just("true".equals(res));
                    }
                }),
                Pair::new
        ).observeOn(AndroidSchedulers.mainThread()).subscribe((p) -> {
            OperationViewFragment fragment = getView();
            if (fragment != null) {
                hideProgress();
                // The signature count comes from the current customer, not from the payment;
                // progress is hidden only when a view is attached.
                fragment.onReceiveResult(p.first, signaturesCount(), p.second);
            }
        }, getErrorHandler()));
    }

    /**
     * Returns null for a null payment. Otherwise it builds one "label value" line per field, each
     * ending in a newline; the payer, payee, tax and signature sections appear only when their
     * objects are present.
     */
    public String copy(Context c, Payment payment) {
        if (payment == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(c.getString(R.string.operation_detail_amount)).append(" ").append(payment.amount).
                append(" ").append(payment.currency).append("\n");
        builder.append(c.getString(R.string.operation_detail_status)).append(" ");
        // A payment acknowledged by the customer but still in state "auth_required" is labelled
        // with the "accepted" state text.
        if (payment.acknowledgeByCustomer && "auth_required".equalsIgnoreCase(payment.state)) {
            builder.append(c.getString(ResourceUtils.getPaymentStringState("accepted")));
        } else {
            builder.append(c.getString(ResourceUtils.getPaymentStringState(payment.state)));
        }

        builder.append("\n");
        if (payment.payer != null) {
            builder.append(c.getString(R.string.title_payer)).append(": ").append(payment.payer.name).append("\n");
            builder.append(c.getString(R.string.operation_detail_account)).append(" ").append(payment.payer.account.number).append("\n");
        }

        if (payment.payee != null) {
            builder.append(c.getString(R.string.title_payee)).append(" ").append(payment.payee.name).append("\n");
            // Phone and email lines are added only when those strings are non-empty.
            if (!TextUtils.isEmpty(payment.sendPhones)) {
                builder.append(c.getString(R.string.payment_view_phone)).append(" ").append(payment.sendPhones).append("\n");
            }
            if (!TextUtils.isEmpty(payment.sendEmails)) {
                builder.append(c.getString(R.string.payment_view_email)).append(" ").append(payment.sendEmails).append("\n");
            }
            // The account line needs payee.account, and the BIC line additionally needs the
            // account's bank.
            if (payment.payee.account != null) {
                builder.append(c.getString(R.string.operation_detail_account)).append(" ").append(payment.payee.account.number).append("\n");
                if (payment.payee.account.bank != null) {
                    builder.append(c.getString(R.string.operation_detail_bic)).append(" ").append(payment.payee.account.bank.bic).append("\n");
                }
            }
            if (payment.payee.inn != null) {
                builder.append(c.getString(R.string.operation_detail_inn)).append(" ").append(payment.payee.inn).append("\n");

            }
        }

        builder.append(c.getString(R.string.operation_detail_id)).append(" ").append(payment.id).append("\n");

        builder.append(c.getString(R.string.operation_detail_date)).append(" ");
        // If date conversion throws, the raw server date is printed instead.
        try {
            builder.append(DateUtils.serverToLocalExtended(payment.date)).append("\n");
        } catch (Exception ex) {
            builder.append(payment.date).append("\n");
        }

        if (payment.purpose != null) {
            builder.append(c.getString(R.string.operation_detail_purpose)).append(" ").append(payment.purpose).append("\n");
        }

        // When taxInfo exists, all seven tax fields are printed; any null field appears as the
        // text "null" through StringBuilder.
        if (payment.taxInfo != null) {
            builder.append(c.getString(R.string.operations_tax_status)).append(" ").append(payment.taxInfo.status).append("\n");
            builder.append(c.getString(R.string.operations_tax_kbk)).append(" ").append(payment.taxInfo.kbk).append("\n");
            builder.append(c.getString(R.string.operations_tax_okto)).append(" ").append(payment.taxInfo.okato).append("\n");
            builder.append(c.getString(R.string.operations_tax_reason_code)).append(" ").append(payment.taxInfo.reasonCode).append("\n");
            builder.append(c.getString(R.string.operations_tax_period)).append(" ").append(payment.taxInfo.period).append("\n");
            builder.append(c.getString(R.string.operations_tax_document_number)).append(" ").append(payment.taxInfo.documentNumber).append("\n");
            builder.append(c.getString(R.string.operations_tax_document_date)).append(" ").append(payment.taxInfo.documentDate).append("\n");
        }

        // Adds one line per signature, in list order.
        if (payment.signatures != null) {
            for (Signature s : payment.signatures) {
                builder.append(c.getString(R.string.operation_detail_signature)).append(" ").append(s.signer).append("\n");
            }
        }

        return builder.toString();
    }

    /**
     * Passes the response's success flag to the view; a failed request goes to the base error
     * handler.
     */
    public void cancelStandingPayment(Payment payment) {
        showProgress();
        addSubscription(mClient.cancelStandingPayment(payment.id).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            OperationViewFragment fragment = getView();
            hideProgress();
            fragment.onReceiveResultCancelStanding(response.isSuccessful());
        }, getErrorHandler()));
    }

    /**
     * Same flow as cancelStandingPayment, but calls the delete endpoint and the delete callback.
     */
    public void deletePayment(Payment payment) {
        showProgress();
        addSubscription(mClient.deletePayment(payment.id).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            OperationViewFragment fragment = getView();
            hideProgress();
            fragment.onReceiveResultDelete(response.isSuccessful());
        }, getErrorHandler()));
    }

    @Override
    protected void onDocumentDownloadComplete(Uri uri) {
        getView().onDocumentDownloadComplete(uri);
    }

    /**
     * Does not show progress, but hides it on both outcomes. On error it then defers to PmSub's
     * own handling through super.
     */
    public void confirmPayment(String url) {
        addSubscription(jsonApi.confirmAcknowledge(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PmSub<ConfirmAcknowledgeResponse>() {
                    @Override
                    protected void callOnNext(OperationViewFragment fragment, ConfirmAcknowledgeResponse response) {
                        hideProgress();
                        fragment.startConfirmation(response);
                    }

                    @Override
                    protected void callOnError(OperationViewFragment fragment, Throwable e, String message) {
                        hideProgress();
                        super.callOnError(fragment, e, message);
                    }
                }));
    }

    /**
     * Returns the current customer's Integer field as is, so it may be null.
     */
    public Integer signaturesCount() {
        return mDataManager.getCurrentCustomer().signaturesCount;
    }

    public boolean isPaymentVisible() {
        Customer.Relation relation = mDataManager.getCurrentCustomer().relation;
        // True only when relation and products are both present and mp equals the string "2"
        // exactly.
        return relation != null && relation.products != null && "2".equals(relation.products.mp);
    }

    public boolean isManager() {
        // Same case-insensitive role check as MenuPresenter.isManager.
        return "manager".equalsIgnoreCase(mDataManager.getMenuRole());
    }
}
