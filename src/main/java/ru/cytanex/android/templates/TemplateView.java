package ru.cytanex.android.templates;

import android.view.View;

import ru.cytanex.api.model.TemplateField;

public interface TemplateView extends UserInteractive {

    View getView();

    TemplateViewBlock getBlock();

    TemplateModel getModel();

    TemplateField getField();

    String getValue();

    default boolean setValue(String value) {return false;}

    /**
     * Ought to be called right after view instance was created or moved into new hierarchy.
     */
    void setupInitialValues();

    /**
     * Ought to be called when the field attached to this view had changed its value.
     */
    void onFieldValueChanged(TemplateField field, String value);

    /**
     * Validates the current value of the view.
     *
     * @return True if the value is valid, false otherwise.
     */
    boolean validate();

    /**
     * TemplateModel.validateFields calls this on the first invalid view with null.
     */
    void onErrorFocus(String fieldName);

    /**
     * Clears the error shown for the field.
     */
    void clearError();

    /**
     *
     * @param enabled Enable or disable notifications of a field change.
     */
    default void setUpdaterEnabled(boolean enabled){}

    /**
     * A null updater is ignored.
     */
    default void changeUpdaterState(TemplateModel.Updater updater, boolean enable) {
        if (updater != null) updater.setEnabled(enable);
    }

}
