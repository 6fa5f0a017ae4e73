/*
 * Template view for a boolean field, shown as a labelled switch. Each check change calls the model
 * updater, and tapping the label toggles the switch as well. The initial state comes from the
 * field's default value, getValue reports "true" or "false", and a "checkbox_true" control fails
 * validation until the switch is on.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TSwitch extends TAbstractView
{

    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.switch_field)
    SwitchCompat mSwitch;

    private TemplateModel.Updater mUpdater;

    public TSwitch(Context context, TemplateModel templateModel,
                   TemplateViewBlock viewBlock, TemplateField field)
    {
        super(context, templateModel, viewBlock, field);
        LayoutInflater.from(context).inflate(R.layout.template_switch, this, true);
        ButterKnife.bind(this);
        // The updater must exist before the listener below can call it.
        mUpdater = new TemplateModel.Updater(this);
        mSwitch.setOnCheckedChangeListener((v, isChecked) -> mUpdater.update());
        // Tapping the label flips the switch, which goes through the same check-change listener
        // and so also updates.
        mLabel.setOnClickListener(v -> mSwitch.setChecked(!mSwitch.isChecked()));
    }

    @Override
    public void setUpdaterEnabled(boolean enabled) {
        // Passes this view's own updater, the one the switch listener calls.
        changeUpdaterState(mUpdater, enabled);
    }

    @Override
    public void onFieldValueChanged(TemplateField source, String changedFieldName) {
    }

    @Override
    public void setupInitialValues()
    {
        mLabel.setText(mField.label);
        // Only "true" or "1" turn the switch on. Any other value, null included, leaves it off.
        mSwitch.setChecked("true".equals(mField.defaultValue) || "1".equals(mField.defaultValue));
    }

    @Override
    public boolean validate()
    {
        // An unchecked "checkbox_true" switch shows an error and fails validation.
        if ("checkbox_true".equals(getField().control.type)) {
            if (mSwitch.isChecked())
                return true;
            else {
                showError(getContext().getString(R.string.error_checkbox_true));
                return false;
            }
        }
        return true;
    }


    @Override
    public String getValue()
    {
        // Always "true" or "false", even when the initial default was "1".
        return String.valueOf(mSwitch.isChecked());
    }

    /**
     * A change of state fires the check listener, so this also calls the updater.
     */
    public void setValue(boolean isChecked)
    {
        mSwitch.setChecked(isChecked);
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mSwitch.setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSwitch.isEnabled();
    }

    public boolean isChecked()
    {
        return mSwitch.isChecked();
    }


}
