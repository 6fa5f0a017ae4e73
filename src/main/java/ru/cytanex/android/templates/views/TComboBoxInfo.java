/*
 * Presents a template field's items in a Spinner with an info button, where item i sits at
 * position i + 1 and position 0 means no item. Each spinner selection updates the model through
 * the Updater and passes the raw spinner position to the listener. The info button opens a dialog
 * with the text set through setMessageInfo. Focus errors are shown in an error dialog.
 * setupInitialValues attaches the adapter, and setData replaces the items while trying to keep the
 * chosen value.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TComboBoxInfo extends TAbstractComboBox<TemplateControl.Item> implements IComboBox {

    public static final String TYPE = "combo_info";

    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.info)
    ImageButton mInfo;

    private TemplateModel.Updater mUpdater;
    private final ComboBoxAdapter mAdapter;
    private OnComboBoxListener mListener;
    private boolean dynamicField;
    private String messageInfo;

    public TComboBoxInfo(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(R.layout.template_combo_info, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);
        mAdapter = createAdapter();
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mUpdater.update();
                // Unlike TComboBox, the listener gets the spinner position itself, so the first
                // item arrives as 1 and no selection as 0.
                if (mListener != null) {
                    mListener.onComboBoxSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dynamicField = mField.control.items == null || mField.control.items.size() == 0;
    }

    @Override
    public  void setupInitialValues() {
        mLabel.setText(mField.label);
        List<TemplateControl.Item> items = mField.control.items;
        mAdapter.setData(items);
        mSpinner.setAdapter(mAdapter);

        // An empty or null default skips the search, so no selection is made here.
        if (!TextUtils.isEmpty(mField.defaultValue)) {
            // Поиск и отображение значения по умолчанию
            if (items != null) {
                for (int i = 0, n = items.size(); i < n; i++) {
                    TemplateControl.Item it = items.get(i);
                    if (TextUtils.equals(mField.defaultValue, it.value)) {
                        setSelectedIndex(i);
                        break;
                    }
                }
            }
        }

        mSpinner.setTag(mField.label);
    }

    public void setMessageInfo(String messageInfo){
        this.messageInfo = messageInfo;
    }

    public void setMessageInfo(int resId){
        this.messageInfo = getContext().getString(resId);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setVisibleInfoButton(int visibility){
        mInfo.setVisibility(visibility);
    }

    /**
     * Any index except -1 gains one; -1 maps to position 0. The model is always updated
     * afterwards.
     */
    @Override
    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex != -1) {
            mSpinner.setSelection(selectedIndex + 1);
        } else {
            mSpinner.setSelection(0);
        }

        mUpdater.update();
    }

    /**
     * Disabling also hides the info button with GONE, so it takes no layout space; enabling shows
     * it again.
     */
    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mSpinner.setEnabled(enabled);
        setVisibleInfoButton(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSpinner.isEnabled();
    }

    /**
     * Keeps the choice across an item swap by remembering the selected item, clearing, reloading
     * with the default reapplied, and then re-selecting the old value. A missing value leaves the
     * selection at position 0.
     */
    @Override
    public void setData(List<TemplateControl.Item> items) {
        final TemplateControl.Item selectedItem = getSelected();
        setSelectedIndex(-1);
        mField.control.items = items;
        setupInitialValues();

        mAdapter.notifyDataSetChanged();
        if (selectedItem != null) {
            final int newIdx = findComboIndex(selectedItem.value);
            setSelectedIndex(newIdx);
        }
    }

    /**
     * A null error falls back to the generic empty-field message. The dialog is cancelable and
     * closes with its OK button.
     */
    @Override
    public void onErrorFocus(String error) {
        if (error == null) {
            error = getContext().getString(R.string.error_empty);
        }
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(error)
                .setCancelable(true)
                .setErrorDialog()
                .setPositiveButton(R.string.ok, null)
                .Build()
                .show();
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }

    @Override
    public TemplateControl.Item getSelected() {
        return (TemplateControl.Item) mSpinner.getSelectedItem();
    }

    @Override
    public String getValue() {
        if (getSelected() == null) {
            return null;
        } else {
            return getSelected().value;
        }
    }

    /**
     * Goes through setSelectedIndex, so a match also pushes the value to the model directly. No
     * match selects position 0 and returns false.
     */
    @Override
    public boolean setValue(String value) {
        List<TemplateControl.Item> items = mField.control.items;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).value.equals(value)) {
                    setSelectedIndex(i);
                    return true;
                }
            }
        }
        setSelectedIndex(-1);
        return false;
    }

    protected ComboBoxAdapter createAdapter(){
        return new ComboBoxAdapter(getContext());
    }

    /**
     * Returns the item index of the first match, or -1 when items are null or nothing matches.
     */
    public int findComboIndex(String value) {
        if (mField.control.items == null) return -1;
        for (int i = 0, n = mField.control.items.size(); i < n; i++) {
            ru.cytanex.api.model.TemplateControl.Item it = mField.control.items.get(i);
            if (it.value.equals(value)) return i;
        }

        return -1;
    }

    /**
     * True when the field arrived with null or empty items; it is set once at construction.
     */
    public boolean isDynamicField() {
        return dynamicField;
    }

    public void setListener(OnComboBoxListener listener) {
        mListener = listener;
    }

    public interface OnComboBoxListener {
        void onComboBoxSelected(int idx);
    }

    /**
     * Does nothing until a message is set. The dialog left-aligns the message, uses its own
     * layout, and closes by its button or by a touch outside.
     */
    @OnClick(R.id.info)
    void infoClick() {
        if (messageInfo == null) return ;

        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setMessage(messageInfo)
                .setCancelable(true)
                .setTitle(R.string.priority_type)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(R.string.close, null)
                .setGravityMessage(Gravity.LEFT)
                .setLayoutId(R.layout.dialog_dictionary)
                .Build()
                .show();
    }
}
