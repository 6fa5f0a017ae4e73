/*
 * Screen that confirms an operation with an SMS code, built on SignActivity's code-entry UI. It
 * passes the entered code and the context id to a SignConfirmPresenter. The start intent carries
 * the payment id, context id and code as extras, and onCreate reads them back after injecting and
 * attaching the presenter. The presenter is detached in onDestroy, and success closes the screen
 * with RESULT_OK.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.SignConfirmPresenter;

public class SignConfirmActivity extends SignActivity {

    public static final String PAYMENT_ID   = "paymentId";
    public static final String CONTEXT_ID   = "contextId";
    public static final String CODE         = "code";

    @Inject
    SignConfirmPresenter    presenter;

    public String           paymentId;
    public String           contextId;
    public String           code;

    public static Intent getStartIntent(final Context context, final String paymentId, final String contextId, final String code) {
        // The same code value goes both to the base intent builder and into the CODE extra.
        final Intent intent = getStartIntent(context, "sms", "confirm", code, null,
                null, null, null);

        intent.putExtra(PAYMENT_ID, paymentId);
        intent.putExtra(CONTEXT_ID, contextId);
        intent.putExtra(CODE, code);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        desc.setText(R.string.sign_confirm_acknowledge);

        // An extra missing from the intent leaves its field null.
        paymentId = getIntent().getStringExtra(PAYMENT_ID);
        contextId = getIntent().getStringExtra(CONTEXT_ID);
        code = getIntent().getStringExtra(CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void proceedWithCode() {
        // Uses contextId, which setContextId may have replaced after onCreate.
        presenter.enterSmsCode(contextId, editCode.getText().toString());
    }

    @Override
    public void startRequest(){
        requestCode(mSubType);
    }

    public void setContextId(final String contextId){
        this.contextId = contextId;
    }

    @Override
    public void onRetryClick(View v) {
        presenter.retry();
    }

    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Also sets mSubType, so a later startRequest requests with this code.
     */
    public void setCode(String code){
        this.code = code;
        mSubType = code;
    }
}
