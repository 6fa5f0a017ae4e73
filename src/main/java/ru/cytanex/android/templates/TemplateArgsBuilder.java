/*
 * Collects template arguments into an Android Bundle through chained put calls, each returning the
 * builder.
 */
package ru.cytanex.android.templates;

import android.os.Bundle;

public class TemplateArgsBuilder {
    private final Bundle mBundle = new Bundle();

    public TemplateArgsBuilder() {

    }

    /**
     * Besides the payer account, sets the "__block_source_account_choice" flag to true.
     */
    public TemplateArgsBuilder putPayer(String account) {
        mBundle.putBoolean("__block_source_account_choice", true);
        mBundle.putString("payer.account", account);
        return this;
    }

    public TemplateArgsBuilder putPayee(String account) {
        mBundle.putString("payee.account", account);
        return this;
    }

    public TemplateArgsBuilder putAmount(String amount) {
        mBundle.putString("amount", amount);
        return this;
    }

    public TemplateArgsBuilder putValue(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    /**
     * Returns the builder's own Bundle, so later put calls still change it.
     */
    public Bundle build() {
        return mBundle;
    }
}
