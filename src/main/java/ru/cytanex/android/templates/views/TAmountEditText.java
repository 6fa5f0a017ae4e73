/*
 * Amount input that shows a plain number while focused, and a formatted amount with the chosen
 * account's currency symbol while not. The currency comes from the payer.account view, found in
 * setupInitialValues unless it was set earlier, and the display is refreshed when that field
 * changes. Edits mark the field dirty, and on losing focus a dirty field pushes one model update.
 * The updater is disabled while the text is reformatted, so display changes alone are not
 * reported. Validation needs a positive number, then the field's regex rules.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.TemplateField;

public class TAmountEditText extends TAbstractView {

    @BindView(R.id.example)
    TextView mExample;

    @BindView(R.id.label)
    TextView mLabel;

    @BindView(R.id.edit_text)
    EditText mEditText;

    private final TextWatcher mTextWatcher;
    private final TemplateModel.Updater mUpdater;
    private IAccountComboBox mPaymentSourceSelector;

    public TAmountEditText(final Context context, final TemplateModel model, final TemplateViewBlock block,
                           final TemplateField field
    ) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(R.layout.template_amount, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        // Accepts digits and a decimal point, with no sign.
        mEditText.setKeyListener(DigitsKeyListener.getInstance(false, true));

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) { }

            @Override
            public void afterTextChanged(final Editable s) {
                // Only marks the text as edited; the model update waits for focus loss.
                mUpdated = true;
            }
        };

        mEditText.setOnEditorActionListener((view, actionId, __) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mEditText.clearFocus();
                final TemplateModel.EventListener eventListener = mModel.getEventListener();
                // Done always clears focus and consumes the action. The model's listener is told
                // only while triggerActionDoneListener leaves it enabled.
                if (eventListener != null && mTriggerActionDoneListener) {
                    eventListener.onEditFieldDoneEditing();
                }
                return true;
            }
            return false;
        });
        mEditText.addTextChangedListener(mTextWatcher);

        mEditText.setSelectAllOnFocus(true);
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // Read first, because updateAppearance may rewrite the text.
            final boolean updated = mUpdated;
            updateAppearance(hasFocus);
            if (updated && !hasFocus) {
                mUpdater.update();
                mUpdated = false;     // Важно. Т.к. updateAppearance изменяет текст и вызывает событие afterTextChanged.
            }
        });

        mEditText.setTypeface(TypefacesImpl.ITALIC);
    }

    private void updateAppearance(final boolean hasFocus) {
        if (hasFocus) {
            mUpdater.setEnabled(false);
            // On focus, strip everything but digits, dots and commas, so "1 500,25 X" becomes
            // "1500,25", then select it all for overwriting. The updater is off, so this rewrite
            // is not reported.
            final String text = mEditText.getText()
                    .toString()
                    .replaceAll("[^\\d.,]", "");
            mEditText.setText(text);
            mEditText.selectAll();
            mUpdater.setEnabled(true);
            mUpdated = false;
        } else {
            // Without a chosen source, the text stays as typed. Otherwise the stripped number is
            // formatted and the currency symbol is appended after a space; an empty result shows
            // "0.00".
            final PaymentSource selectedPaymentSource = mPaymentSourceSelector.getSelected();
            if (selectedPaymentSource != null) {
                mUpdater.setEnabled(false);

                final String currency = selectedPaymentSource.getCurrency();
                final String formattedValue = ResourceUtils.amountFormat(mEditText.getText().toString().replaceAll("[^\\d.,]", ""));

                final CharSequence text = TextUtils.concat(TextUtils.isEmpty(formattedValue) ? "0.00" : formattedValue, " ",
                    TypefacesImpl.getCurrencySymbolFromString(currency));
                mEditText.setText(text);

                mUpdater.setEnabled(true);
            }
        }
    }

    public void setPaymentSourceSelector(IAccountComboBox paymentSourceSelector) {
        mPaymentSourceSelector = paymentSourceSelector;
    }

    @Override
    public void onFieldValueChanged(final TemplateField field, final String value) {
        // Only a change of payer.account matters, since it may change the currency. A focused
        // field keeps its plain number until it loses focus.
        if ("payer.account".equals(field.name) && !mEditText.hasFocus()) {
            updateAppearance(false);
        }
    }

    @Override
    public void setupInitialValues() {
        mEditText.setText(mField.defaultValue);
        mEditText.setHint(mField.hint);
        mLabel.setText(mField.label);
        mExample.setText(mField.example);
        mExample.setVisibility(TextUtils.isEmpty(mField.example) ? GONE : VISIBLE);
        // The selector may already have been set through setPaymentSourceSelector. Otherwise it is
        // looked up by field name and must implement IAccountComboBox.
        if (mPaymentSourceSelector == null) {
            mPaymentSourceSelector =
                    (IAccountComboBox) mModel.getViewByFieldName("payer.account");
        }
    }

    @Override
    public boolean validate() {
        // Commas become dots, so "12,5" parses as 12.5. Text that fails to parse stays 0.0 and,
        // like zero or a negative, is reported as an amount error before the regex rules run.
        double valued = 0.0;
        try {
            valued = Double.parseDouble(getValue().replace(",", "."));
        } catch (NumberFormatException e) { }
        if (valued <= 0.0) {
            showError(getContext().getString(R.string.error_amount));
            return false;
        }
        return super.validate();
    }

    @Override
    public void setUserInteractionEnabled(final boolean isUserInteractionEnabled) {
        mEditText.setEnabled(isUserInteractionEnabled);
        if (!isUserInteractionEnabled) {
            mEditText.clearFocus();
        }
    }

    @Override
    public void onErrorFocus(final String message) {
        if (message != null) {
            mEditText.setError(message);
        }
        // Posted so that the focus request runs after the current event and layout pass.
        mEditText.post(() -> mEditText.requestFocus());
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mEditText.isEnabled();
    }

    private boolean mTriggerActionDoneListener = true;
    /**
     * выключает или включает вызов события onEditFieldDoneEditing
     * при нажатии Done на клавиатуре
     */
    public void triggerActionDoneListener(boolean enabled) {
        mTriggerActionDoneListener = enabled;
    }

    @Override
    public String getValue() {
        // The text with everything other than digits, commas and dots removed, so a formatted "1
        // 500,25 X" gives "1500,25".
        return mEditText.getText().toString().replaceAll("[^\\d,.]", "");
    }

    @Override
    public boolean setValue(final String value) {
        // Sets the raw text; it is reformatted only on a focus change, unless setValueSymbolic is
        // used.
        mEditText.setText(value);
        return true;
    }

    public void setValueSymbolic(final String value) {
        // Formats at once unless this view or a child has focus.
        setValue(value);
        if (!hasFocus()) {
            updateAppearance(false);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void removeDefaultTextWatcher() {
        // After this, edits no longer set the dirty flag, so losing focus stops pushing model
        // updates.
        mEditText.removeTextChangedListener(mTextWatcher);
    }

    @Override
    public void clearError() {
        mEditText.setError(null);
    }

    @Override
    public void showError(String message) {
        mEditText.setError(message);
    }

    private boolean mUpdated = false;
}
