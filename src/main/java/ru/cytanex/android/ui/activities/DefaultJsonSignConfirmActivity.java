/*
 * Confirms an operation with an SMS code on the screen inherited from SignActivity. getStartIntent
 * builds an "sms"/"confirm" intent through SignActivity and adds the payment id, context id and
 * code. onCreate reads these back after injecting and attaching its own presenter. The entered
 * code goes with contextId to enterSmsCode, and retry goes to the presenter's retry. setContextId
 * and setCode let later responses replace the values used next, and onSuccess finishes with
 * RESULT_OK.
 */
package ru.cytanex.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.DefaultJsonSignConfirmPresenter;

public class DefaultJsonSignConfirmActivity extends SignActivity {

    public static final String PAYMENT_ID = "paymentId";
    public static final String CONTEXT_ID = "contextId";
    public static final String CODE = "code";

    public String paymentId;
    public String contextId;
    public String code;

    @Inject
    DefaultJsonSignConfirmPresenter presenter;

    public static Intent getStartIntent(Context context, String paymentId, String contextId, String code) {
        Intent intent = SignActivity.getStartIntent(context, "sms", "confirm", code, null, null, null, null);
        intent.putExtra(PAYMENT_ID, paymentId);
        intent.putExtra(CONTEXT_ID, contextId);
        intent.putExtra(CODE, code);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection here is unconditional and runs after super.onCreate.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
        desc.setText(R.string.sign_confirm_acknowledge);

        paymentId = getIntent().getStringExtra(PAYMENT_ID);
        contextId = getIntent().getStringExtra(CONTEXT_ID);
        code = getIntent().getStringExtra(CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This detach pairs with the attach in onCreate.
        presenter.detach();
    }

    @Override
    protected void proceedWithCode() {
        presenter.enterSmsCode(contextId, editCode.getText().toString());
    }

    @Override
    public void startRequest() {
        requestCode(mSubType);
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    @Override
    public void onRetryClick(View v) {
        presenter.retry();
    }

    public void onSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * mSubType is updated too, so the next startRequest prompt shows the new code.
     */
    public void setCode(String code) {
        this.code = code;
        mSubType = code;
    }
}
