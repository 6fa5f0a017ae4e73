/*
 * Lists account registry transactions in a RecyclerView using item_registry rows. setData replaces
 * the list reference and forces a full refresh. onBindViewHolder fills in the counterparty name,
 * the priority, and the amount and remaining amount in the transaction's currency, then sets a
 * striped background.
 */
package ru.cytanex.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.http.AccountRegistryResponse;

public class RegistryAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RegistryAdapter.ItemViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is first called.
     */
    private List<AccountRegistryResponse.Transaction> mDataset  = new ArrayList<>();

    /**
     * The passed list is kept as is, not copied. notifyDataSetChanged redraws every row because no
     * difference is computed.
     */
    public void setData(List<AccountRegistryResponse.Transaction> data) {
        mDataset = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registry, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(mDataset.get(position));
        // The background is set on every bind because a recycled holder keeps whatever colour its
        // previous position gave it.
        holder.setupBackground(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView counterparty;
        private TextView priority;
        private CurrencyTextView amount;
        private CurrencyTextView restAmount;

        public ItemViewHolder(View v) {
            super(v);
            counterparty = v.findViewById(R.id.registry_counterparty);
            priority = v.findViewById(R.id.registry_priority);
            amount = v.findViewById(R.id.registry_amount);
            restAmount = v.findViewById(R.id.registry_rest_amount);
        }

        public void bind(AccountRegistryResponse.Transaction transaction) {
            counterparty.setText(transaction.counterparty.name);
            priority.setText(transaction.priority);
            amount.setText(transaction.amount, transaction.currency);
            restAmount.setText(transaction.restAmount, transaction.currency);
        }

        /**
         * Even positions get primary_white_dark and odd ones no background; for example, position
         * 0 is dark, 1 is plain and 2 is dark.
         */
        public void setupBackground(int position){
            if(!isOdd(position)){   //обратный порядок
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.primary_white_dark));
            } else {
                itemView.setBackground(null);
            }
        }

        private boolean isOdd(int num){
            // Tests the lowest bit, so 3 & 1 is 1 (odd) and 4 & 1 is 0 (even).
            return (num & 0x01) == 1;
        }
    }
}
