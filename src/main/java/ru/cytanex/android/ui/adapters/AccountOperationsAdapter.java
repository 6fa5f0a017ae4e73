/*
 * Shows account payments through the abstract payment adapter and adds alternating row
 * backgrounds.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Payment;

public class AccountOperationsAdapter extends AbstractAccountOperationsAdapter {

    public AccountOperationsAdapter(Context context, List<Payment> objects, Customer customer) {
        super(context, objects, customer);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View view = holder.itemView;
        // Positions 0, 2, 4 get the grey selector and 1, 3, 5 the dark grey one. Both branches set
        // a resource because holders are recycled between even and odd rows.
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            view.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }
    }
}
