/*
 * Renders a statement's transactions as a list that mixes date section headers, transaction rows,
 * short and long dividers, and a single placeholder row when there is no data. Each Transactions
 * item reports an integer type that getView switches on. Section and transaction rows reuse
 * matching convert views through holders kept in the view tag, while dividers and the placeholder
 * are inflated fresh each time. The currency passed to the constructor is applied to every amount.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;

import ru.cytanex.android.R;
import ru.cytanex.android.data.Transactions;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Statement;

public class TransactionAdapter extends ArrayAdapter<Transactions.TypedItem> {

	private final LayoutInflater mInflater;
	private final Transactions mData;
	private final String mCurrency;

	public TransactionAdapter(Context context, Transactions data, String currency) {
		// Resource 0 is passed because getView inflates every row itself; the ArrayAdapter's own
		// list stays empty, and counts come from mData.
		super(context, 0);
		mInflater = LayoutInflater.from(context);
		mData = data;
		mCurrency = currency;
	}

	@Override
	public int getCount() {
		int size = mData.size();
		// An empty list still reports one row, so the placeholder row can be drawn.
		if (size == 0) {
			size = 1;
		}
		return size;
	}

	@Override
	public Transactions.TypedItem getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// type 4 marks the single "empty list" row
		if (mData.size() == 0) {
			return 4;
		}

		// The item types getView handles are 0 for a section header, 1 for a transaction, 2 for a
		// short divider and 3 for a long divider.
		return mData.get(position).type();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		switch (type) {
			case 0: {
				// A recycled view is reused only if its tag is the matching holder class. For
				// example, a transaction row handed to a header position fails the instanceof
				// check, and a header view is inflated instead.
				if (convertView == null || !(convertView.getTag() instanceof SectionViewHolder)) {
					convertView = createSectionView(parent);
				}
				bindSectionViewHolder((SectionViewHolder) convertView.getTag(), getItem(position));
				break;
			}
			case 1: {
				if (convertView == null || !(convertView.getTag() instanceof ItemViewHolder)) {
					convertView = createItemView(parent);
				}
				bindItemViewHolder((ItemViewHolder) convertView.getTag(), getItem(position));
				break;
			}
			case 2: {
				convertView = mInflater.inflate(R.layout.divider_short, parent, false);
				break;
			}
			case 3: {
				convertView = mInflater.inflate(R.layout.divider_long, parent, false);
				break;
			}
			case 4: {
				convertView = mInflater.inflate(R.layout.item_transaction_empty, parent, false);
				break;
			}
		}
		return convertView;
	}

	private View createItemView(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.item_account_transaction, parent, false);
		view.setTag(new ItemViewHolder(view));
		return view;
	}

	private void bindItemViewHolder(ItemViewHolder holder, Transactions.TypedItem item) {
		// Relies on type-1 items carrying a Statement.Transaction; any other payload makes this
		// cast throw.
		Statement.Transaction data = (Statement.Transaction) item.data();
		holder.amount.setText(data.amount, mCurrency);
		holder.target.setText(data.counterparty.name);
		holder.purpose.setText(data.purpose);
	}

	private View createSectionView(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.item_transaction_section, parent, false);
		view.setTag(new SectionViewHolder(view));
		return view;
	}

	private void bindSectionViewHolder(SectionViewHolder holder, Transactions.TypedItem item) {
		// Type-0 items carry the raw server date string. If DateUtils cannot parse it, the stack
		// trace is printed and the raw string is shown unchanged.
		String date = (String) item.data();
		try {
			date = DateUtils.serverToLocalExtended(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.title.setText(date);
	}

	/**
	 * Empty common base type shared by the two holder kinds stored in row tags.
	 */
	private static class ViewHolder {

	}

	private static class SectionViewHolder extends ViewHolder {
		public View itemView;
		public TextView title;

		SectionViewHolder(View v) {
			itemView = v;
			title = itemView.findViewById(R.id.section_title);
		}
	}

	private static class ItemViewHolder extends ViewHolder {
		public View itemView;
		public CurrencyTextView amount;
		public TextView target;
		public TextView purpose;

		ItemViewHolder(View v) {
			itemView = v;
			amount = itemView.findViewById(R.id.transaction_amount);
			purpose = itemView.findViewById(R.id.transaction_purpose);
			target = itemView.findViewById(R.id.transaction_target);
		}
	}
}
