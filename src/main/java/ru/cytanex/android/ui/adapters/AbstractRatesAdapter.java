/*
 * Lists currency rates from a fixed RateContainer array, overriding getCount and getItem so
 * ArrayAdapter's own storage stays unused. The mode flag given at construction picks one of two
 * row layouts. The plain mode shows buy and sell values with trend arrows, and the other mode
 * shows a single value. The mode never changes, so every recycled row carries the holder of that
 * mode.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.RatesPresenter;

public abstract class AbstractRatesAdapter extends ArrayAdapter<RatesPresenter.RateContainer> {
	private RatesPresenter.RateContainer[] mData;
	private LayoutInflater mInflater;
	private boolean mIsCbRates;

	public AbstractRatesAdapter(Context context, RatesPresenter.RateContainer[] data, boolean isCbrates) {
		super(context, 0);
		mData = data;
		mInflater = LayoutInflater.from(context);
		mIsCbRates = isCbrates;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so getItem is not reached for it.
		return mData == null ? 0 : mData.length;
	}

	@Override
	public RatesPresenter.RateContainer getItem(int position) {
		return mData[position];
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View v;
		ViewHolder holder;
		if (convertView == null) {
			if (mIsCbRates) {
				v = mInflater.inflate(R.layout.item_rate_cb, parent, false);
				holder = new ViewHolder();
				holder.currency = v.findViewById(R.id.text_currency);
				holder.buy = v.findViewById(R.id.text_value);
				v.setTag(holder);
			} else {
				v = mInflater.inflate(R.layout.item_rate, parent, false);
				holder = new ViewHolder();
				holder.currency = v.findViewById(R.id.text_currency);
				holder.buy = v.findViewById(R.id.text_buy_value);
				holder.sell = v.findViewById(R.id.text_sell_value);
				v.setTag(holder);
			}
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		RatesPresenter.RateContainer rateLo = getItem(position);
		// Label is to over from, e.g. to USD and from RUB give USD/RUB.
		holder.currency.setText(String.format("%s/%s", rateLo.to, rateLo.from));

		if (!mIsCbRates) {
			if (rateLo.rateBuy != null) {
				holder.buy.setVisibility(View.VISIBLE);
				// Four decimals in the default locale, e.g. 92.5 gives 92.5000 with that locale's
				// decimal separator.
				holder.buy.setText(String.format(Locale.getDefault(), "%.4f", rateLo.rateBuy.value));
				setTrand(holder.buy, rateLo.rateBuy.trand);
			} else {
				holder.buy.setVisibility(View.GONE);
			}
			if (rateLo.rateSell != null) {
				holder.sell.setVisibility(View.VISIBLE);
				holder.sell.setText(String.format(Locale.getDefault(), "%.4f", rateLo.rateSell.value));
				setTrand(holder.sell, rateLo.rateSell.trand);
			} else {
				holder.sell.setVisibility(View.GONE);
			}
		} else {
			// A single value is taken by priority: sell, then buy, then rateCb. With no sell and a
			// buy of 1.5 it shows 1.5000. With none set the value stays null and the field is
			// hidden.
			Double value = null;
			if (rateLo.rateBuy != null || rateLo.rateSell != null || rateLo.rateCb != null) {
				if (rateLo.rateSell != null) {
					value = rateLo.rateSell.value;
				} else if (rateLo.rateBuy != null) {
					value = rateLo.rateBuy.value;
				} else if (rateLo.rateCb != null) {
					value = rateLo.rateCb.value;
				}
			}
			if (value != null) {
				holder.buy.setVisibility(View.VISIBLE);
				holder.buy.setText(String.format(Locale.getDefault(), "%.4f", value));
			} else {
				holder.buy.setVisibility(View.GONE);
			}
		}
		return v;
	}

	/**
	 * Sets the left drawable only: none for null or 0, a down arrow for a negative trend and an up
	 * arrow for a positive one. Passing 0 clears an arrow left from a recycled row.
	 */
	private void setTrand(TextView view, Integer trand) {
		view.setCompoundDrawablesWithIntrinsicBounds(
				(trand == null || trand == 0 ? 0 : (trand < 0 ? R.drawable.ic_rates_trand_down : R.drawable.ic_rates_trand_up)), 0, 0, 0
		);
	}


	private static class ViewHolder {
		TextView currency;
		TextView buy;
		TextView sell;
	}
}
