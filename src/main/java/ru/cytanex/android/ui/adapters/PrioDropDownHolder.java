/*
 * Extends the drop-down row holder with a choice indicator image and striped backgrounds. After
 * the base bind runs, the row background alternates by position. The indicator shows the selected
 * icon only on the row whose position equals selPos.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;

public class PrioDropDownHolder extends DropDownViewHolder {

	ImageView iv;

	public PrioDropDownHolder(View v) {
		super(v);
		iv = v.findViewById(R.id.choice_indicator);
	}

	@Override
	void bind(Customer c, int position, int selPos, int selBG) {
		super.bind(c, position, selPos, selBG);

		// The background is set on the parent of the inherited tv, not on tv itself.
		if (position % 2 == 0) {
			((View) tv.getParent()).setBackgroundResource(R.drawable.selector_white_grey);
		} else {
			((View) tv.getParent()).setBackgroundResource(R.drawable.selector_white_dark_grey);
		}

		if (position == selPos) {
			iv.setImageDrawable(ContextCompat.getDrawable(iv.getContext(), R.drawable.ic_operation_customer_selected));
		} else {
			iv.setImageDrawable(ContextCompat.getDrawable(iv.getContext(), R.drawable.ic_operation_customer));
		}
	}
}
