/*
 * Shows account blockages (start and end dates, amount with currency, reason) in a recycler view.
 * Rows at even positions get a solid colour, and rows at odd positions get back the background
 * their layout was inflated with. setData replaces the whole list and redraws everything.
 */
package ru.cytanex.android.ui.adapters;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.model.Blockage;

public class BlockageAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<BlockageAdapter.ItemViewHolder>{
    /**
     * Starts empty, so the item count is 0 before setData is called.
     */
    private List<Blockage> mDataset = new ArrayList<>();

    public void setData(List<Blockage> data) {
        // Keeps the given list itself, so later changes made by the caller show up only after
        // another notify.
        mDataset = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blockage, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(mDataset.get(position));
        // Called after bind on every bind, because a recycled holder may move between even and odd
        // positions and must have its background reset.
        holder.setupBackground(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView beginDate, endDate;
        private CurrencyTextView amount;
        private TextView purpose;
        private final Drawable defaultBackground;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Captured before any change so that odd rows can return to the layout's own
            // background after the holder has been used at an even position.
            defaultBackground = itemView.getBackground();
            beginDate = itemView.findViewById(R.id.blockage_begin_date);
            endDate = itemView.findViewById(R.id.blockage_end_date);
            amount = itemView.findViewById(R.id.blockage_amount);
            purpose = itemView.findViewById(R.id.blockage_purpose);
        }

        public void bind(Blockage blockage) {
            beginDate.setText(blockage.startDate);
            endDate.setText(blockage.endDate);
            // The amount and the currency go to the widget together, which formats them as one
            // value.
            amount.setText(blockage.amount, blockage.currency);
            purpose.setText(blockage.reason);
        }

        /**
         * A colour is set only for even positions (0, 2, 4, …). Odd positions get the layout's
         * original background back.
         */
        public void setupBackground(int position) {
            if (!isOdd(position)) {
                itemView.setBackground(new ColorDrawable(itemView.getResources().getColor(R.color.primary_white_dark)));
            } else {
                itemView.setBackground(defaultBackground);
            }
        }

        private boolean isOdd(int position) {
            return (position % 2) != 0;
        }
    }
}
