/*
 * Spinner view for choosing a payment source account. setData swaps the list while keeping the
 * chosen account by number, and setupInitialValues picks the field's default account. Every
 * selection change, by the user or through setSelectedIndex, pushes an update through the model's
 * updater. The value given to the model is the chosen source's account number, and validation only
 * requires that a source is chosen.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.TemplateField;

public class TAccountComboBox extends TAbstractComboBox<PaymentSource> implements IAccountComboBox {

    @BindView(R.id.label)
    TextView mLabel;

    @BindView(R.id.spinner)
    Spinner mSpinner;

    private List<PaymentSource> mDataset;
    private final AccountComboBoxAdapter mAdapter;

    private TemplateModel.Updater mUpdater;

    /**
     * When set, findAccountIndex falls back to the first account if no number matches.
     */
    private boolean selectAnyAccount = false;

    public TAccountComboBox(final Context context, final TemplateModel model, final TemplateViewBlock block,
                            final TemplateField field
    ) {
        super(context, model, block, field);
        LayoutInflater.from(context).inflate(R.layout.template_combo_account, this, true);
        ButterKnife.bind(this);
        mUpdater = new TemplateModel.Updater(this, 0);
        mAdapter = new AccountComboBoxAdapter(getContext());
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Negative positions are ignored. Every other position, including 0, sends an
                // update.
                if (position < 0) {
                    return;
                }
                mUpdater.update();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setData(final List<PaymentSource> dataset) {
        // Capture the chosen source before the list changes, then reselect it by number in the new
        // list. If it is gone, the index comes from findAccountIndex, which may be INVALID_INDEX,
        // or 0 with selectAnyAccount.
        final PaymentSource selected = getSelected();
        // сброс выбора перед заменой данных
        setSelectedIndex(INVALID_INDEX);

        mDataset = dataset;
        mAdapter.setData(dataset);
        mAdapter.notifyDataSetChanged();

        if (selected != null) {
            int index = findAccountIndex(selected.getNumber());
            setSelectedIndex(index);
        }
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }

    @Override
    public void setupInitialValues() {
        mLabel.setText(mField.label);
        // The default value is matched against account numbers, so it selects something only once
        // setData has supplied a list.
        int index = findAccountIndex(mField.defaultValue);
        setSelectedIndex(index);
    }

    @Override
    public void setSelectedIndex(final int index) {
        // Spinner positions are one ahead of dataset indexes: dataset index 2 maps to position 3,
        // and INVALID_INDEX maps to position 0. The update runs even when the selection does not
        // change.
        if (index != INVALID_INDEX) {
            mSpinner.setSelection(index + 1);
        } else {
            mSpinner.setSelection(0);
        }
        mUpdater.update();
    }

    @Override
    public PaymentSource getSelected() {
        return (PaymentSource) mSpinner.getSelectedItem();
    }

    @Override
    public boolean validate() {
        return getSelected() != null;
    }

    @Override
    public void onErrorFocus(final String errorMessage) {
        // Falls back to a localized message when none is given. The message is shown in a
        // cancelable error dialog rather than on the spinner.
        String message = errorMessage != null ? errorMessage :
                getContext().getString(R.string.error_not_account_selected);
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_error)
                .setMessage(message).setCancelable(true)
                .setErrorDialog()
                .setPositiveButton(R.string.ok, null)
                .Build()
                .show();
    }

    @Override
    public void setUserInteractionEnabled(boolean isUserInteractionEnabled) {
        mSpinner.setEnabled(isUserInteractionEnabled);
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mSpinner.isEnabled();
    }

    @Override
    public String getValue() {
        final PaymentSource selected = getSelected();
        // Matching in findAccountIndex uses getNumber, while the value given to the model is
        // getAccountNumber.
        return selected == null ? null : selected.getAccountNumber();
    }

    /**
     * Linear search by getNumber that returns the first match's index. Example: numbers [A, B]
     * with "B" give 1. No match gives INVALID_INDEX, or 0 when selectAnyAccount is set and the
     * list is not empty.
     */
    private int findAccountIndex(final String number) {
        if (mDataset == null) {
            return INVALID_INDEX;
        }
        final int size = mDataset.size();
        for (int i = 0; i < size; i++) {
            if (mDataset.get(i).getNumber().equals(number)) {
                return i;
            }
        }
        if (selectAnyAccount) {
            if (mDataset.size() > 0) {
                return 0;
            }
        }
        return INVALID_INDEX;
    }

    public void setSelectAnyAccount(boolean selectAnyAccount) {
        this.selectAnyAccount = selectAnyAccount;
    }

    public void setCustomTitle(int resId) {
        mLabel.setText(resId);
    }

}
