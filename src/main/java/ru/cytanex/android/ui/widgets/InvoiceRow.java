/*
 * An inflated form row for one invoice item: name, count and price are editable, while the row
 * number and the amount are display only. Any edit to count or price sets the amount to price
 * times count at two decimals and calls the Callback's recalc so the owner can update its totals.
 * The delete button asks the owner to remove the row. validate marks empty inputs, and getValue
 * copies the shown strings into an InvoicePresented.InvoiceItem.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;

import ru.cytanex.android.R;
import ru.cytanex.api.model.InvoicePresented;

public class InvoiceRow extends LinearLayout {

    /**
     * Implemented by the owner of the rows: removeRow receives this row, and recalc runs after
     * every text change in count or price.
     */
    public interface Callback{
        void removeRow(InvoiceRow row);
        void recalc();
    }

    @BindView(R.id.string_number)
    TextView stringNumber;

    @BindView(R.id.goods_name)
    TFEditText goodsName;

    @BindView(R.id.count)
    TFEditText count;

    @BindView(R.id.price)
    TFEditText price;

    @BindView(R.id.amount)
    TFEditText amount;

    @BindView(R.id.btn_del)
    View removeBtn;

    private Callback callback;

    @OnClick(R.id.btn_del) void deleteClicked(){
        if (this.callback != null)
            this.callback.removeRow(this);
    }

    public InvoiceRow(Context context) {
        this(context, null);
    }

    public InvoiceRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvoiceRow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public InvoiceRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // attachToRoot true places the layout's views inside this row, which is why the binding
        // searches the row itself.
        LayoutInflater.from(context).inflate(R.layout.item_invoice_row, this, true);
        ButterKnife.bind(this);
        this.stringNumber.setEnabled(false);
        this.amount.setEnabled(false);
        this.count.addTextChangedListener(this.watcher);
        this.price.addTextChangedListener(this.watcher);
        // On losing focus the price is rewritten at two decimals with half-even rounding, so
        // "12.345" becomes "12.34" and "7" becomes "7.00". Text that is not a number, an empty
        // field included, becomes "0". The rewrite fires the watcher, so the amount and the
        // owner's totals update as well.
        this.price.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                try {
                    this.price.setText(new BigDecimal(this.price.getText().toString()).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
                }catch (Exception ignore){
                    this.price.setText("0");
                }
            }
        });
    }

    /**
     * Clearing price and count fires the watcher each time, so the amount ends as "0" rather than
     * empty, and recalc is called twice.
     */
    public void clearData(){
        stringNumber.setText("1");
        amount.setText("");
        price.setText("");
        count.setText("");
        goodsName.setText("");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only count and price carry this watcher, so setting the amount inside it does not fire it
     * again.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            amount.setText(getAmount());
            if (callback != null)
                callback.recalc();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Checks only for empty text, not whether the numbers parse. Every field is checked even after
     * a failure, so all empty ones are marked, and each field's old error is cleared first.
     */
    public boolean validate(){
        boolean res = true;
        goodsName.setError(null);
        if (TextUtils.isEmpty(goodsName.getText().toString())) {
            goodsName.setError(getContext().getString(R.string.error_empty));
            res = false;
        }
        count.setError(null);
        if (TextUtils.isEmpty(count.getText().toString())) {
            count.setError(getContext().getString(R.string.error_empty));
            res = false;
        }
        price.setError(null);
        if (TextUtils.isEmpty(price.getText().toString())) {
            price.setError(getContext().getString(R.string.error_empty));
            res = false;
        }
        return res;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName.setText(goodsName);
    }

    public void setCount(String count) {
        this.count.setText(count);
    }

    public void setPrice(String price) {
        // Null or empty gives "0.00" and "5" gives "5.00"; any other text must be a decimal
        // number, since a parse failure here is not caught.
        BigDecimal res = new BigDecimal(TextUtils.isEmpty(price) ? "0" : price).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        this.price.setText(res.toString());
    }

    public void recalcAmount(){
        this.amount.setText(getAmount());
    }

    /**
     * A price of "2.5" and a count of "3" give "7.50"; if either field is empty or not a number,
     * the result is "0".
     */
    public String getAmount() {
        try {
            BigDecimal p = new BigDecimal(price.getText().toString());
            BigDecimal c = new BigDecimal(count.getText().toString());
            return p.multiply(c).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
        }catch (Exception ignore){
            return "0";
        }
    }

    /**
     * Takes the strings exactly as displayed; the amount is not recomputed here.
     */
    public InvoicePresented.InvoiceItem getValue() {
        InvoicePresented.InvoiceItem res = new InvoicePresented.InvoiceItem();
        res.number = this.stringNumber.getText().toString();
        res.amount = this.amount.getText().toString();
        res.price = this.price.getText().toString();
        res.quantity = this.count.getText().toString();
        res.product = this.goodsName.getText().toString();
        return res;
    }

    public void setNumber(String number) {
        this.stringNumber.setText(number);
    }

    /**
     * The row number and the amount stay disabled either way, as set in the constructor.
     */
    public void setUserInteractionEnabled(boolean userInteractionEnabled) {
        this.goodsName.setEnabled(userInteractionEnabled);
        this.price.setEnabled(userInteractionEnabled);
        this.count.setEnabled(userInteractionEnabled);
        this.removeBtn.setVisibility(userInteractionEnabled ? VISIBLE : GONE);
    }
}
