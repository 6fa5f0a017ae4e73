/*
 * Edits a list of invoice rows, each an InvoiceRow view inside a container, and turns them into
 * one delimited string. setupInitialValues adds a single blank row when there is no usable
 * default, and deleting the only row just clears it. Rows use the InvoiceRow.Callback methods to
 * ask for deletion and to trigger recalculation, which runs the model updater. Row numbers are
 * rewritten from 1 after each add or removal.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.InvoiceRow;
import ru.cytanex.api.model.InvoicePresented;
import ru.cytanex.api.model.TemplateField;

public class TInvoiceRows extends TAbstractView implements InvoiceRow.Callback {
    public static final String TYPE = "invoice_rows";
    /**
     * Opens every stored part; together with ITEM_DELIMETER_END it wraps each value written by
     * getValue.
     */
    public static final String ITEM_DELIMETER_START = "itemDelimeterStart";
    public static final String ITEM_DELIMETER_END = "itemDelimeterEnd";

    @BindView(R.id.container)
    ViewGroup rowsContainer;

    @BindView(R.id.add_row)
    View addBut;

    private TemplateModel.Updater mUpdater;

    public TInvoiceRows(Context context, TemplateModel model, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, model, viewBlock, field);

        LayoutInflater.from(context).inflate(R.layout.template_invoice_rows, this, true);
        ButterKnife.bind(this);
        mUpdater = new TemplateModel.Updater(this);
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String newValue) {
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            final InvoiceRow row = (InvoiceRow) rowsContainer.getChildAt(i);
            row.setUserInteractionEnabled(enabled);
        }
        // The add button disappears while editing is disabled.
        addBut.setVisibility(!enabled ? GONE : VISIBLE);
    }

    /**
     * Returns false whatever was last passed to setUserInteractionEnabled.
     */
    @Override
    public boolean isUserInteractionEnabled() {
        return false;
    }

    @Override
    public boolean validate() {
        boolean valid = true;
        // Every row is validated even after one fails, so each row runs its own check.
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            final InvoiceRow row = (InvoiceRow) rowsContainer.getChildAt(i);
            if (!row.validate()) {
                valid = false;
            }
        }
        return valid;
    }

    @OnClick(R.id.add_row)
    void addRow() {
        InvoiceRow invoiceRow = new InvoiceRow(getContext());
        invoiceRow.setCallback(this);
        rowsContainer.addView(invoiceRow);
        renewRowsNumbers();
    }

    @Override
    public void setupInitialValues() {
        if (TextUtils.isEmpty(mField.defaultValue)) {
            addRow();
        } else {
            // Each row is stored as five delimited parts: amount, number, price, product, quantity
            String[] array = mField.defaultValue.split(ITEM_DELIMETER_END);
            // A default with fewer than four parts is treated as unusable and replaced by one
            // blank row.
            if (array.length < 4) {
                addRow();
                return;
            }

            // Splitting on the end marker leaves each part prefixed by the start marker, removed
            // with replace below; String.split drops the trailing empty piece, so one stored row
            // gives five parts.
            for (int i = 0; i < array.length; i = i + 5) {
                InvoiceRow invoiceRow = new InvoiceRow(getContext());
                invoiceRow.setCallback(this);
                // Only price, product and quantity (offsets 2, 3 and 4 in each group) are read;
                // the amount is recalculated from them and the number is reassigned by
                // renewRowsNumbers. For a group 100, 1, 50, Tea, 2 the row gets name Tea, count 2
                // and price 50.
                invoiceRow.setGoodsName(array[i + 3].replace(ITEM_DELIMETER_START, ""));
                invoiceRow.setCount(array[i + 4].replace(ITEM_DELIMETER_START, ""));
                invoiceRow.setPrice(array[i + 2].replace(ITEM_DELIMETER_START, ""));
                rowsContainer.addView(invoiceRow);
                invoiceRow.recalcAmount();
                renewRowsNumbers();
            }
        }
    }

    @Override
    public String getValue() {
        // Parts are written per row in the order amount, number, price, product, quantity, which
        // is the layout setupInitialValues reads back.
        List<InvoicePresented.InvoiceItem> invoiceItems = getRows();

        StringBuilder stringBuilder = new StringBuilder();
        for (InvoicePresented.InvoiceItem item : invoiceItems) {
            stringBuilder.append(ITEM_DELIMETER_START);
            stringBuilder.append(item.amount);
            stringBuilder.append(ITEM_DELIMETER_END);

            stringBuilder.append(ITEM_DELIMETER_START);
            stringBuilder.append(item.number);
            stringBuilder.append(ITEM_DELIMETER_END);

            stringBuilder.append(ITEM_DELIMETER_START);
            stringBuilder.append(item.price);
            stringBuilder.append(ITEM_DELIMETER_END);

            stringBuilder.append(ITEM_DELIMETER_START);
            stringBuilder.append(item.product);
            stringBuilder.append(ITEM_DELIMETER_END);

            stringBuilder.append(ITEM_DELIMETER_START);
            stringBuilder.append(item.quantity);
            stringBuilder.append(ITEM_DELIMETER_END);
        }
        return stringBuilder.toString();
    }

    /**
     * Items come in on-screen order, one per child of the container.
     */
    public List<InvoicePresented.InvoiceItem> getRows() {
        List<InvoicePresented.InvoiceItem> res = new ArrayList<>();
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            InvoiceRow row = (InvoiceRow) rowsContainer.getChildAt(i);
            res.add(row.getValue());
        }
        return res;
    }

    /**
     * Called by a row asking to be deleted; nothing changes until the user confirms in the dialog.
     */
    @Override
    public void removeRow(InvoiceRow row) {
        final ExtendedDialogView dialog = new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.invoices_delete_question_title)
                .setMessage(R.string.invoices_delete_question)
                .setPositiveButton(getContext().getString(R.string.invoices_delete_question_confirm), dialog1 -> {
                    // The last remaining row is cleared instead of removed, so deletion never
                    // leaves the list empty.
                    if (rowsContainer.getChildCount() > 1) {
                        rowsContainer.removeView(row);
                        renewRowsNumbers();
                    } else {
                        row.clearData();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .Build();

        dialog.show();
    }

    @Override
    public void recalc() {
        mUpdater.update();
    }

    /**
     * Numbers follow container order from 1, so after removing the second of three rows the others
     * read 1 and 2.
     */
    private void renewRowsNumbers() {
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            InvoiceRow row = (InvoiceRow) rowsContainer.getChildAt(i);
            row.setNumber(String.valueOf(i + 1));
        }
    }

    /**
     * Each row amount is rounded to two decimals, half-even, before summing; a row amount of 12.5
     * adds 12.50, so two such rows give 25.00.
     */
    public String getAmount() {
        BigDecimal amount = new BigDecimal(0);
        for (int i = 0; i < rowsContainer.getChildCount(); i++) {
            InvoiceRow row = (InvoiceRow) rowsContainer.getChildAt(i);
            amount = amount.add(new BigDecimal(row.getAmount()).setScale(2, BigDecimal.ROUND_HALF_EVEN));
        }
        return amount.toString();
    }
}
