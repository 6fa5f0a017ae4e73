/*
 * Presents a template field's items in a Spinner where item i sits at position i + 1 and position
 * 0 means no item. Selections can come from the spinner, setValue, setSelectedIndex or the
 * optional search dialog. Each reaches the model through the Updater; where performItemSelection
 * runs, it also calls the listener with the item index and clears the error. setupInitialValues
 * fills the adapter and attaches it to the spinner. setData swaps the items and tries to keep the
 * current choice by value, and subclasses only change the adapter through createAdapter.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TComboBox extends TAbstractComboBox<TemplateControl.Item> implements IComboBox {

    private boolean searchMode = false;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    List<TemplateControl.Item> items;

    private final TemplateModel.Updater mUpdater;
    private final ComboBoxAdapter mAdapter;
    private final boolean dynamicField;
    private OnComboBoxListener mListener;

    public TComboBox(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(R.layout.template_combo, this, true);
        ButterKnife.bind(this);

        mUpdater = new TemplateModel.Updater(this);
        mAdapter = createAdapter();

        // Only ACTION_DOWN is acted on; every other touch event is consumed. In search mode the
        // dialog opens and the touch is consumed. Otherwise performClick opens the spinner's own
        // popup and false lets the spinner handle the event too.
        mSpinner.setOnTouchListener((view, event) -> {
            if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
            if (!showPickerPopup()) {
                mSpinner.performClick();
                return false;
            }
            return true;
        });

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                performItemSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // True when the field arrived with null or empty items. It is fixed at construction and
        // not recomputed by setData.
        dynamicField = mField.control.items == null || mField.control.items.size() == 0;
    }

    public void setListener(OnComboBoxListener listener) {
        mListener = listener;
    }

    /**
     * Takes a spinner position and passes position - 1, the item index, to the listener, so
     * position 0 gives -1. The adapter's selected position is read from the spinner, not from the
     * argument, and setViewColorify(false) is applied to the spinner's adapter.
     */
    private void performItemSelection(int position) {
        mAdapter.setViewColorify(false);
        mAdapter.setSelectedPos(mSpinner.getSelectedItemPosition());
        mUpdater.update();
        if (mListener != null) {
            mListener.onComboBoxSelected(position-1);
        }

        clearError();
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public boolean showPickerPopup() {
        if (!searchMode) return false;
        showAlertSearchDialog();
        return true;
    }

    /**
     * Builds a second adapter that copies the spinner adapter's highlight text, highlight value
     * and selected position. It shows the same items in a dialog list, filtered while the search
     * text changes.
     */
    public void showAlertSearchDialog() {
        Context context = getContext();

        ComboBoxAdapter alertAdapter = createAdapter();
        alertAdapter.selectionText = mAdapter.selectionText;
        alertAdapter.selectionValue = mAdapter.selectionValue;
        alertAdapter.setSelectedPos(mAdapter.getSelectedPos());

        alertAdapter.setData(items);

        View dialogRoot = LayoutInflater.from(context).inflate(R.layout.custom_search_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogRoot).create();
        ListView ls = dialogRoot.findViewById(R.id.search_list_view);
        ls.setAdapter(alertAdapter);
        // Sets the tapped item's value, or clears the selection when the adapter returns null for
        // that row. A Spinner does not report re-selecting the position it already holds, so an
        // unchanged position calls performItemSelection here to still update the model and
        // listener.
        ls.setOnItemClickListener((adapterView, view, i, l) -> {
            int oldPos = mSpinner.getSelectedItemPosition();
            TemplateControl.Item selectedItem = alertAdapter.getItem(i);
            if (selectedItem == null) {
                setValue(null);
            } else {
                setValue(selectedItem.value);
            }
            if (mSpinner.getSelectedItemPosition() == oldPos) {
                performItemSelection(oldPos);
            }
            dialog.dismiss();
        });

        EditText searchEdit = dialogRoot.findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                alertAdapter.filter.filterDelayed(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // setViewColorify(true) is applied only to the dialog's adapter.
        alertAdapter.setViewColorify(true);

        dialog.show();

        // Scrolls the list to the copied selected position once the dialog is showing.
        ls.setSelection(alertAdapter.getSelectedPos());
        // Sizes the dialog to 70% of the screen height, e.g. 1400 pixels on a 2000-pixel-high
        // display, with the width wrapping its content.
        int h = (int) ((getResources().getDisplayMetrics().heightPixels) * 0.7);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        }
    }

    /**
     * Reads the items from the field's control, loads them into the adapter and attaches it to the
     * spinner. It then selects the first item whose value equals the default; with null items or
     * no match, no selection call is made.
     */
    @Override
    public  void setupInitialValues() {
        mLabel.setText(mField.label);
        items = mField.control.items;
        mAdapter.setData(items);
        mSpinner.setAdapter(mAdapter);

        if (null != this.items) {
            for (int i = 0, n = this.items.size(); i < n; i++) {
                ru.cytanex.api.model.TemplateControl.Item it = this.items.get(i);
                if (TextUtils.equals(mField.defaultValue, it.value)) {
                    setSelectedIndex(i);
                    break;
                }
            }
        }

        mSpinner.setTag(mField.label);
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }

    /**
     * Maps an item index to a spinner position: any index except -1 gains one (2 becomes 3), and
     * -1 becomes position 0. The adapter's selected position is kept in step, and the model is
     * updated even if nothing changed.
     */
    @Override
    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex != -1) {
            mSpinner.setSelection(selectedIndex + 1);
            mAdapter.setSelectedPos(selectedIndex + 1);
        } else {
            mSpinner.setSelection(0);
            mAdapter.setSelectedPos(0);
        }

        mUpdater.update();
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mSpinner.setEnabled(enabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSpinner.isEnabled();
    }

    /**
     * Remembers the selected item, clears the selection, stores and loads the new items (which
     * reapplies the default), then looks the old value up again. If that value is gone,
     * findComboIndex gives -1 and the selection stays cleared.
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

    public List<TemplateControl.Item> getData() {
        return items;
    }

    @Override
    public TemplateControl.Item getSelected() {
        return (TemplateControl.Item) mSpinner.getSelectedItem();
    }

    @Override
    public String getValue() {
        TemplateControl.Item selected = getSelected();
        return selected == null ? null : selected.value;
    }

    /**
     * Selects the first item whose value equals value, with null matching a null item value. It
     * sets the spinner position directly, leaving the model update to the selection listener. With
     * no match the selection is cleared and false returned.
     */
    @Override
    public boolean setValue(String value) {
        List<TemplateControl.Item> items = mField.control.items;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).value, value)) {
                    mSpinner.setSelection(i + 1);
                    return true;
                }
            }
        }

        setSelectedIndex(-1);
        return false;
    }

    protected ComboBoxAdapter createAdapter() {
        return new ComboBoxAdapter(getContext());
    }

    /**
     * Returns the item index, not the spinner position, of the first match, or -1 when items are
     * null or nothing matches.
     */
    private int findComboIndex(String value) {
        if (mField.control.items == null)
            return -1;
        for (int i = 0, n = mField.control.items.size(); i < n; i++) {
            final ru.cytanex.api.model.TemplateControl.Item it = mField.control.items.get(i);
            if (TextUtils.equals(it.value, value)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Stored only on the spinner's adapter; it is copied into the search dialog's adapter each
     * time the dialog opens.
     */
    public void setHighlightValue(String value) {
        mAdapter.selectionValue = value;
    }

    public void setHighlightText(String text) {
        mAdapter.selectionText = text;
    }

    public boolean isDynamicField() {
        return dynamicField;
    }

    public TemplateControl.Item getItem(int position) {
        if(null == mAdapter) {
            return null;
        }
        return mAdapter.getItem(position);
    }

    /**
     * Receives the item index, which is -1 when position 0 is chosen.
     */
    public interface OnComboBoxListener {
        void onComboBoxSelected(int idx);
    }
}
