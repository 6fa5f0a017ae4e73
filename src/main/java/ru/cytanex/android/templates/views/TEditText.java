/*
 * Wraps a labelled EditText for one template field, with optional example text and a key listener
 * chosen by the field type. Every text change runs the model updater through a TextWatcher. The
 * IME done action clears focus and notifies the model's event listener unless that was switched
 * off. validate checks the trimmed text against the field's regex rules in order and shows the
 * first failing rule's message. Subclasses may supply another layout through getLayoutId, which
 * must still contain the root, example, label and edit_text views looked up by the binding.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TEditText extends TAbstractView {
    /**
     * When false, the done action still clears focus but no longer notifies the model's event
     * listener.
     */
    private boolean mTriggerDoneActionListener = true;

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.example)
    TextView mExample;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.edit_text)
    EditText mEditText;

    /**
     * Protected so subclasses can switch it off while they rewrite the text themselves.
     */
    protected TemplateModel.Updater mUpdater;

    private TextWatcher mTextWatcher;

    public TEditText(Context context, TemplateModel model, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, model, viewBlock, field);

        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        mEditText.setKeyListener(getKeyListener(mField.type));

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUpdater.update();
            }
        };
        mEditText.addTextChangedListener(mTextWatcher);

        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the done action; other actions return false and keep their
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mEditText.clearFocus();

                TemplateModel.EventListener listener = mModel.getEventListener();
                if (listener != null && mTriggerDoneActionListener) {
                    listener.onEditFieldDoneEditing();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void setUpdaterEnabled(boolean enabled) {
        changeUpdaterState(mUpdater, enabled);
    }

    @Override
    public void setupInitialValues() {
        mEditText.setText(mField.defaultValue);
        mEditText.setHint(mField.hint);
        mLabel.setText(mField.label);
        mExample.setText(mField.example);
        // The example line takes no space when its text is empty or null.
        mExample.setVisibility(TextUtils.isEmpty(mField.example) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean validate() {
        if (mField.validationRules == null) {
            return true;
        }

        String value = getValue();

        // An optional field left blank passes without any rule being checked.
        if (!mField.required && value.isEmpty()) {
            return true;
        }

        // Rules use String.matches, so the whole value must match: a rule of \d{3} rejects "1234".
        for (TemplateField.ValidationRule rule : mField.validationRules) {
            if (!value.matches(rule.regexp)) {
                showError(rule.message);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String newValue) {

    }

    @Override
    public void onErrorFocus(String errorMessage) {
        if (errorMessage != null) {
            mEditText.setError(errorMessage);
        }

        // Focus is requested on a later pass of the message queue through post instead of at once.
        mEditText.post(() -> mEditText.requestFocus());
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mEditText.setEnabled(enabled);

        if (!enabled) {
            // The hint is cleared while disabled and restored from the field when enabled again.
            mEditText.setHint("");
            mEditText.clearFocus();
        } else {
            mEditText.setHint(mField.hint);
        }
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return (mEditText.isEnabled());
    }

    @Override
    public String getValue() {
        // Leading and trailing spaces are dropped, so "  12 " is validated and sent as "12".
        return mEditText.getText().toString().trim();
    }

    @Override
    public void clearError() {
        mEditText.setError(null);
    }

    @Override
    public void showError(String message) {
        mEditText.setError(message);
    }

    @Override
    public boolean setValue(String value) {
       mEditText.setText(value) ;
       return true;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void triggerDoneActionListener(boolean trigger) {
        mTriggerDoneActionListener = trigger;
    }

    /**
     * Afterwards typing no longer runs the updater through this watcher.
     */
    public void removeDefaultTextWatcher() {
        mEditText.removeTextChangedListener(mTextWatcher);
    }

    /**
     * "integer" allows digits only, "decimal" digits and a decimal point, "phone" dialer
     * characters; any other type gets plain text input.
     */
    private static KeyListener getKeyListener(String type) {
        switch (type) {
            case "integer":
                return DigitsKeyListener.getInstance(false, false);

            case "decimal":
                return DigitsKeyListener.getInstance(false, true);

            case "phone":
                return DialerKeyListener.getInstance();

            default:
                return TextKeyListener.getInstance();
        }
    }

    protected int getLayoutId() {
        return R.layout.template_edit;
    }
}
