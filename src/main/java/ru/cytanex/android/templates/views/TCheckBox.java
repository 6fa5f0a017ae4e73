/*
 * Shows a labelled checkbox for one template field and reports its state to the model as the text
 * "true" or "false". After the layout is inflated and bound, each check change goes through the
 * Updater built on this view, including a change made by tapping the label. setupInitialValues
 * then applies the label and the default.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TCheckBox extends TAbstractView {

    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    private TemplateModel.Updater mUpdater;

    public TCheckBox(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(R.layout.template_checkbox, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);

        // Each toggle pushes the new value through the Updater, whether it comes from the user or
        // from setChecked, including the call in setupInitialValues.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> mUpdater.update());

        // Tapping the label toggles the checkbox
        mLabel.setOnClickListener(view -> mCheckBox.setChecked(!mCheckBox.isChecked()));
    }

    @Override
    public  void setupInitialValues() {
        mLabel.setText(mField.label);
        // Only the defaults "true" and "1" start checked; null, empty or any other text leaves the
        // box unchecked.
        mCheckBox.setChecked("true".equals(mField.defaultValue) || "1".equals(mField.defaultValue));
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {
    }

    @Override
    public boolean validate() {
        // A field whose control type is "checkbox_true" passes only when checked and otherwise
        // shows the error. Every other control type always passes.
        if ("checkbox_true".equals(getField().control.type)){
            if (!mCheckBox.isChecked()){
                showError(getContext().getString(R.string.error_checkbox_true));
                return false;
            }
        }
        return true;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mCheckBox.setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mCheckBox.isEnabled();
    }

    @Override
    public String getValue() {
        return String.valueOf(mCheckBox.isChecked());
    }
}
