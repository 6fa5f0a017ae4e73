/*
 * Base frame layout for template views. It keeps the model, block and field it was built for, and
 * applies the field's regex validation rules to getValue. Subclasses supply the value, the error
 * display and the focus handling. Here showError and clearError do nothing.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public abstract class TAbstractView extends FrameLayout implements TemplateView {

    protected final TemplateModel mModel;
    protected final TemplateField mField;
    protected final TemplateViewBlock mBlock;

    public TAbstractView(final Context context, final TemplateModel model, final TemplateViewBlock block,
                         final TemplateField field
    ) {
        super(context);
        mModel = model;
        mField = field;
        mBlock = block;
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

    @Override
    public TemplateField getField() {
        return mField;
    }

    @Override
    public TemplateViewBlock getBlock() {
        return mBlock;
    }

    @Override
    public boolean validate() {
        if (mField.validationRules == null) {
            return true;
        }
        String value = getValue();
        if (!mField.required && TextUtils.isEmpty(value)) {
            return true;
        }
        // A required field with no value is checked as the empty string, so a rule such as ".+"
        // rejects it.
        if (value == null) {
            value = "";
        }
        // Rules run in order, and each regexp must match the whole value. The first rule that
        // fails shows its message and stops the check. Example: a rule "\\d{3}" rejects "12". With
        // no rules, or an optional field left empty, validation passes.
        for (TemplateField.ValidationRule validationRule : mField.validationRules) {
            if (!value.matches(validationRule.regexp)) {
                showError(validationRule.message);
                return false;
            }
        }
        return true;
    }

    public void showError(final String message) {
    }

    @Override
    public void onErrorFocus(final String message) {
        this.requestFocus();
    }

    @Override
    public void clearError() { }

    @Override
    public View getView() {
        return this;
    }
}
