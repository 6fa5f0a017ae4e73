/*
 * Shows card transactions in the recycler-based abstract adapter and gives rows alternating
 * background selectors.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Transaction;

public class CardTransactionAdapter2 extends AbstractCardTransactionAdapter2 {

    public CardTransactionAdapter2(Context context, List<Transaction> transactions) {
        super(context, transactions);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The superclass binds the data first. The background is then chosen by parity, so
        // position 2 gets the grey selector and position 3 the dark grey one.
        super.onBindViewHolder(holder, position);
        View view = holder.itemView;
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            view.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }
    }
}
