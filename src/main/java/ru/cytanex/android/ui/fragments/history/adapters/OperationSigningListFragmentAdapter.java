/*
 * Shows payments prepared for signing, one row each, with the number, amount, currency,
 * description and a warning when the payment cannot be signed. Rows hold SignPaymentModelView
 * items from the inherited dataset. Binding tags each row view with its position, and the shared
 * click handler reads that tag to pass the clicked item to a weakly held Listener.
 */
package ru.cytanex.android.ui.fragments.history.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;

public class OperationSigningListFragmentAdapter extends AbstractListAdapter<OperationSigningListFragmentAdapter.PaymentViewHolder, SignPaymentModelView> implements View.OnClickListener {

    public interface Listener {
        void onItemClick(SignPaymentModelView operation);
    }

    /**
     * Held weakly so the adapter does not keep the listener alive; clicks are ignored once it is
     * gone.
     */
    private WeakReference<Listener> listener;

    public OperationSigningListFragmentAdapter(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Uses the model view's hashCode, which SignPaymentModelView derives from the payment id. Rows
     * for the same payment therefore share an id, a 32-bit hash widened to long.
     */
    @Override
    protected long getItemId(SignPaymentModelView data) {
        return data.hashCode();
    }

    @Override
    protected PaymentViewHolder createHolderForType(ViewGroup parent, int type) {
        View view = getLayoutInflater().inflate(R.layout.item_operation_signing_list, parent, false);
        view.setOnClickListener(this);
        return new PaymentViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForType(PaymentViewHolder holder, int position, int type) {
        // onClick reads this tag back to find the clicked item.
        holder.itemView.setTag(position);
        holder.bind(dataset.get(position));
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener was set or it has been collected.
        if (this.listener != null && this.listener.get() != null) {
            int position = (int) v.getTag();
            this.listener.get().onItemClick(dataset.get(position));
        }
    }

    /**
     * Looks up the row's four text views once per holder, so bind only sets their values.
     */
    protected static class PaymentViewHolder extends RecyclerView.ViewHolder {

        private final CurrencyTextView tvAmount;
        private final TFTextView tvNumber;
        private final TFTextView tvPurpose;
        private final TFTextView tvWarning;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.text_payment_number);
            tvAmount = itemView.findViewById(R.id.text_payment_amount);
            tvPurpose = itemView.findViewById(R.id.text_payment_purpose);
            tvWarning = itemView.findViewById(R.id.text_payment_warning);
        }

        void bind(SignPaymentModelView operation) {
            tvNumber.setText(operation.getNumber());
            tvAmount.setValueText(operation.getAmount());
            tvAmount.setCurrencyText(operation.getCurrency());
            tvPurpose.setText(operation.getDesc());
            // INVISIBLE keeps the warning's space in the layout, so rows keep the same height
            // whether or not the warning shows.
            if (operation.isCanSign()) {
                tvWarning.setVisibility(View.INVISIBLE);
            } else {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }


    }

}
