/*
 * Shows payment operations in a RecyclerView, one item_operation row per PaymentModelView in the
 * inherited dataset. Every row uses this adapter as its click listener. Binding stores the row's
 * position in its tag, and onClick reads it back to pass the matching model to a weakly held
 * Listener. addDataset appends a page of models by handing a combined copy to setDataset.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.history.adapters.PaymentModelView;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public abstract class AbstractOperationsAdapter extends AbstractListAdapter<AbstractOperationsAdapter.PaymentViewHolder, PaymentModelView>implements View.OnClickListener {


    /**
     * Weak reference, so the adapter does not keep the listener alive. Clicks are dropped before
     * setListener is called or once the listener has been collected.
     */
    private WeakReference<Listener> listener;

    public AbstractOperationsAdapter(Context cnt) {
        super(cnt);
    }

    public void setListener(Listener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public final void addDataset(List<PaymentModelView> source) {

        // Null or empty input returns at once, so setDataset is not called for an empty page.
        if (source == null || source.isEmpty()) {
            return;
        }
        // Copies the current dataset first, so the existing list object is not changed in place.
        List<PaymentModelView> concatList = new ArrayList<>(dataset);
        concatList.addAll(source);
        setDataset(concatList);
    }

    @Override
    protected long getItemId(PaymentModelView obj) {
        // Ids come from the model's hashCode.
        return obj.hashCode();
    }

    @Override
    protected PaymentViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.item_operation, parent, false);
        v.setOnClickListener(this);
        return new PaymentViewHolder(v);
    }

    @Override
    protected void onBindViewHolderForType(PaymentViewHolder holder, int position, int viewType) {
        // Position read back by onClick. It is rewritten on every bind, so a recycled row reports
        // the item it now shows.
        holder.itemView.setTag(position);
        holder.bind(dataset.get(position));

        // Alternating stripes: positions 0, 2, 4 use the lighter selector, 1, 3, 5 the darker one.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }

    }

    @Override
    public void onClick(View v) {
        if (listener == null || listener.get() == null) {
            return;
        }
        // The tag is the Integer stored in onBindViewHolderForType, unboxed here.
        int pos = (int) v.getTag();
        listener.get().onItemClick(dataset.get(pos));
    }

    public interface Listener {
        void onItemClick(PaymentModelView doc);
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {

        final TextView date;
        final TextView payer;
        final TextView number;
        final TextView status;
        final TextView desc;
        final ImageView image;
        final TextView sign;
        final TextView scheduleDate;
        public final CheckBox checkBox;

        final CurrencyTextView amount;
        final ImageView sbpIcon;

        public PaymentViewHolder(View v) {
            super(v);

            date = v.findViewById(R.id.text_payment_date);
            number = v.findViewById(R.id.text_payment_number);
            payer = v.findViewById(R.id.text_payment_payer);
            amount = v.findViewById(R.id.text_payment_amount);
            desc = v.findViewById(R.id.text_payment_desc);
            status = v.findViewById(R.id.text_payment_status);
            image = v.findViewById(R.id.image_payment_status);
            sign = v.findViewById(R.id.item_operation_sign);
            checkBox = v.findViewById(R.id.operation_select);
            scheduleDate = v.findViewById(R.id.schedule_date);
            sbpIcon = v.findViewById(R.id.sbp_icon);

            // The sign uses the amount value's typeface so + or - matches the digits.
            sign.setTypeface(amount.getValueTypeface());

        }

        void bind(final PaymentModelView paymentModel) {

            date.setText(paymentModel.getDate());
            number.setText(paymentModel.getNumber());
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            sbpIcon.setVisibility(paymentModel.isSbp() ? View.VISIBLE : View.INVISIBLE);
            payer.setText(paymentModel.getPayer());
            desc.setText(paymentModel.getPurpose());
            amount.setCurrencyText(paymentModel.getCurrency());
            status.setText(paymentModel.getStatus());
            status.setTextColor(paymentModel.getStatusColor());
            amount.setValueText(paymentModel.getAmount());

            // image is null when the layout has no image_payment_status view, since findViewById
            // then returns null.
            if (image != null) {
                image.setImageResource(paymentModel.getStatusImage());
            }

            if (paymentModel.isInpayment()) {
                sign.setText("+");
            } else {
                sign.setText("-");
            }

            // TextUtils.isEmpty covers both null and empty. Visibility is set both ways because
            // holders are reused.
            if (TextUtils.isEmpty(paymentModel.getScheduledDate())) {
                scheduleDate.setVisibility(View.GONE);
            } else {
                scheduleDate.setVisibility(View.VISIBLE);
                scheduleDate.setText(paymentModel.getScheduledDate());
            }
        }
    }
}
