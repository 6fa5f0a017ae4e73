/*
 * Lists presented invoices, one item_invoice row each. A row shows the local date, the amount in
 * rubles, the payer and a status text and icon derived from the invoice state. The list is stored
 * as passed, so changes to it appear after notifyDataSetChanged. Null entries still count as rows
 * but are hidden.
 */
package ru.cytanex.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.InvoicePresented;

public class InvoicesAdapter extends BaseAdapter {
	private static final String RUB = "RUB";
	private List<InvoicePresented> mData;


	public InvoicesAdapter(List<InvoicePresented> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public InvoicePresented getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);

			holder = new ViewHolder();
			holder.date = convertView.findViewById(R.id.text_payment_date);
			holder.amount = convertView.findViewById(R.id.text_payment_amount);
			holder.desc = convertView.findViewById(R.id.text_payment_desc);
			holder.imgStatus = convertView.findViewById(R.id.image_invoice_status);
			holder.status = convertView.findViewById(R.id.text_invoice_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InvoicePresented invoice = getItem(position);
		// A recycled row may have been hidden for a null entry, so visibility is set back to
		// VISIBLE here.
		if (invoice != null) {
			convertView.setVisibility(View.VISIBLE);
			try {
				// If the server date cannot be parsed, the raw server string is shown instead.
				holder.date.setText(DateUtils.serverToLocalExtended(invoice.invoiceDate));
			} catch (ParseException e) {
				holder.date.setText(invoice.invoiceDate);
			}
			// The currency is fixed to RUB for every invoice.
			holder.amount.setText(invoice.totalAmount, RUB);
			if (invoice.payerName != null) {
				holder.desc.setText(invoice.payerName);
			} else {
				// The text is cleared explicitly so a recycled row does not keep the previous
				// payer.
				holder.desc.setText("");
			}
			// Backgrounds alternate by position: rows 0, 2, 4 get selector_white_grey and rows 1,
			// 3, 5 get selector_white_dark_grey.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.selector_white_grey);
			} else {
				convertView.setBackgroundResource(R.drawable.selector_white_dark_grey);
			}
			holder.status.setText(ResourceUtils.getPaymentStringState(invoice.state));
			holder.imgStatus.setImageResource(ResourceUtils.getPaymentDrawableState(invoice.state));
		} else {
			// GONE hides the row's content but the row is still counted by getCount.
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView date;
		CurrencyTextView amount;
		TextView desc;
		ImageView imgStatus;
		TextView status;
	}
}
