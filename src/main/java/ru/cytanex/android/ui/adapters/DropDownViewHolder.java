/*
 * Holds the text and splitter views of a customer drop-down row and binds a Customer to them. The
 * text is marked selected only at the selected position. The last row's splitter is made
 * transparent, and other rows get a fresh copy of the splitter's original background.
 */
package ru.cytanex.android.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;

public  class DropDownViewHolder {
	TextView tv;
	View spl;
	Drawable.ConstantState splBg;

	public DropDownViewHolder(View view) {
		tv = view.findViewById(R.id.toolbar_spinner_drop_text);
		spl = view.findViewById(R.id.splitter);
		// Only the ConstantState is kept, captured once from the inflated view. Each bind then
		// makes a new drawable from it, which restores rows whose background was replaced by
		// transparent.
		if (spl != null && spl.getBackground() != null) {
			splBg = spl.getBackground().getConstantState();
		}
	}

	void bind(Customer customer, int position, int selectedPosition, int itemsCount) {
		if (tv != null) {
			tv.setText(customer.name);
			if (position == selectedPosition) {
				tv.setSelected(true);
			} else {
				tv.setSelected(false);
			}
		}
		if (spl != null && position == itemsCount - 1) {
			spl.setBackgroundColor(spl.getContext().getResources().getColor(android.R.color.transparent));
		} else if (spl != null) {
			spl.setBackgroundDrawable(splBg != null ? splBg.newDrawable(spl.getResources()) : null);
		}
	}
}
