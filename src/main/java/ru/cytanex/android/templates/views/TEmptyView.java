/*
 * Stands for a field with no visible widget: it inflates nothing and keeps its value in the
 * field's defaultValue. getValue returns that text, or an empty string for null. setValue writes
 * straight into the field object, so the new value is seen by anything else holding that field.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TEmptyView extends TAbstractView {

    public TEmptyView(Context context, TemplateModel model, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, model, viewBlock, field);
    }

    @Override
    public void setupInitialValues() {

    }

    @Override
    public void onFieldValueChanged(TemplateField field, String newValue) {

    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return isEnabled();
    }

    @Override
    public String getValue() {
        return mField.defaultValue == null ? "" : mField.defaultValue;
    }

    @Override
    public boolean setValue(String value) {
        mField.defaultValue = value;
        return true;
    }
}
