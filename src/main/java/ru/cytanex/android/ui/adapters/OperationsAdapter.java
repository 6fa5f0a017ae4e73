/*
 * Renders the payment list with alternating row backgrounds. It reuses the row view built by the
 * parent adapter and only picks the background selector by position.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Payment;

public class OperationsAdapter extends AbstractOperationsAdapter {

    public OperationsAdapter(Context context, List<Payment> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Set on every call so a row always follows its current index: positions 0, 2 and 4 get
        // selector_white_grey, and 1, 3 and 5 get selector_white_dark_grey.
        if (position % 2 == 0) {
            v.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            v.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }
        return v;
    }
}
