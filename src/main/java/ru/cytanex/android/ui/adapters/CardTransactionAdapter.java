/*
 * Lists card transactions through the abstract transaction list adapter and adds alternating row
 * backgrounds.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Transaction;

public class CardTransactionAdapter extends AbstractCardTransactionAdapter {

    public CardTransactionAdapter(Context context, List<Transaction> transactions) {
        super(context, transactions);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The superclass creates or reuses the row view and fills it. Only the background is set
        // here, on every call, because views are recycled across positions.
        view = super.getView(position, view, parent);
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            view.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }
        return view;
    }
}
