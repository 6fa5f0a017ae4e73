/*
 * Shows currency conversion results in a recycler view. Each row has a sum and two currency
 * amounts, and the order of those two depends on whether the destination currency is the ruble.
 * setData replaces the list and redraws every row.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

public class CurrencyCalcResultAdapter extends RecyclerView.Adapter<CurrencyCalcResultAdapter.ConverterViewHolder> {

    private List<ConversionResult> result;
    private final LayoutInflater mInflater;

    public CurrencyCalcResultAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ConverterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_currency_converter, parent, false);
        ConverterViewHolder convertHolder = new ConverterViewHolder(view);
        return convertHolder;
    }

    /**
     * Stores the caller's list as is. Passing null makes the adapter empty, because getItemCount
     * treats null as 0.
     */
    public void setData(List<ConversionResult> result) {
        this.result = result;
        notifyDataSetChanged();
    }

    public List<ConversionResult> getData() {
        return result;
    }

    @Override
    public void onBindViewHolder(ConverterViewHolder holder, int position) {
        ConversionResult converterItem = result.get(position);
        // The sum is always labelled with the source currency, whichever way the two amounts below
        // are arranged.
        holder.sum.setValueText(converterItem.resultSum);
        holder.sum.setCurrencyText(converterItem.fromCurrency);
        // The match ignores case, so "RUB" also counts. For example, with source "USD" and
        // destination "RUB", the from view shows the USD amount and the to view the RUB amount.
        // With source "RUB" and destination "EUR", the pair is swapped: the from view shows EUR
        // and the to view RUB.
        if ("rub".equalsIgnoreCase(converterItem.destCurrency)) {
            holder.from.setValueText(converterItem.from);
            holder.from.setCurrencyText(converterItem.fromCurrency);
            holder.to.setValueText(converterItem.dest);
            holder.to.setCurrencyText(converterItem.destCurrency);
        } else {
            holder.from.setValueText(converterItem.dest);
            holder.from.setCurrencyText(converterItem.destCurrency);
            holder.to.setValueText(converterItem.from);
            holder.to.setCurrencyText(converterItem.fromCurrency);
        }
    }

    @Override
    public int getItemCount() {
        // Before setData, or after setData(null), no rows are shown and onBindViewHolder is never
        // reached.
        return result == null ? 0 : result.size();
    }

    static class ConverterViewHolder extends RecyclerView.ViewHolder {
        public CurrencyTextView sum;
        public CurrencyTextView from;
        public CurrencyTextView to;

        public ConverterViewHolder(View itemView) {
            super(itemView);

            sum = itemView.findViewById(R.id.sum);
            from = itemView.findViewById(R.id.from_currency_rate);
            to = itemView.findViewById(R.id.to_currency_rate);
        }
    }
}
