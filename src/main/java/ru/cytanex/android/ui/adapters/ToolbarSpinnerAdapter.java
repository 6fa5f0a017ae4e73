/*
 * Supplies PrioDropDownHolder for the drop-down rows of the customer spinner, giving those rows
 * striped backgrounds and a selection indicator; all other behaviour comes from
 * AbstractToolbarSpinnerAdapter.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

import ru.cytanex.api.model.Customer;

public class ToolbarSpinnerAdapter extends AbstractToolbarSpinnerAdapter {

	public ToolbarSpinnerAdapter(Context ctx, List<Customer> data) {
		super(ctx, data);
	}

	@Override
	public PrioDropDownHolder createDropDownHolder(View v) {
		return new PrioDropDownHolder(v);
	}
}
