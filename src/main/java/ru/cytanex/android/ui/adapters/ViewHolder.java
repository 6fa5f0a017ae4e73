/*
 * Holds one text view of a toolbar spinner row and, when bound, fills it with a customer's name.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;

public class ViewHolder
{
    TextView tv;

    public ViewHolder(View root)
    {
        tv = root.findViewById(R.id.toolbar_spinner_main_text);
    }

    void bind(Customer customer)
    {
        tv.setText(customer.name);
    }

}
