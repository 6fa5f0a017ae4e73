/*
 * Lists terminals with their address, optional description and distance, plus a details panel that
 * can be folded. Open and closed state lives in isOpened, one flag per position. setPanelChange
 * flips a flag and redraws the list. For open rows, the schedule, currencies and services are
 * turned into text on each bind. Parsed schedule Day arrays are cached by position, so one
 * position's JSON is parsed again only after a failed parse. isOpened and the cache are both
 * indexed by position and sized from the list at construction, so they match rows only while the
 * list keeps its length and order.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import ru.cytanex.android.R;
import ru.cytanex.android.data.Day;
import ru.cytanex.android.data.DayPeriod;
import ru.cytanex.android.utils.OperationTimeParser;
import ru.cytanex.api.model.Terminal;

public class LandObjectAdapter extends BaseAdapter {
	private List<Terminal> mData;
	private LayoutInflater mInflater;
	private Resources mResources;
	private boolean[] isOpened;
	private HashMap<Integer, Day[]> mCache;
	private OperationTimeParser mParser;

	public LandObjectAdapter(Context context, List<Terminal> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
		mResources = context.getResources();

		// Sized once here. All flags start false, so every panel starts closed.
		isOpened = new boolean[mData.size()];
		mCache = new HashMap<>(mData.size());
		mParser = new OperationTimeParser();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Terminal getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_land_object, parent, false);

			holder = new ViewHolder();
			holder.address = convertView.findViewById(R.id.item_address);
			holder.distance = convertView.findViewById(R.id.item_distance);
			holder.place = convertView.findViewById(R.id.item_place);
			holder.panel = convertView.findViewById(R.id.item_panel);
			holder.indicator = convertView.findViewById(R.id.item_indicator);
			holder.jobHint = convertView.findViewById(R.id.item_job_schedule_hint);
			holder.job = convertView.findViewById(R.id.item_job_schedule);
			holder.deliveryHint = convertView.findViewById(R.id.item_delivery_currency_hint);
			holder.delivery = convertView.findViewById(R.id.item_delivery_currency);
			holder.operationsHint = convertView.findViewById(R.id.item_possible_operations_hint);
			holder.operations = convertView.findViewById(R.id.item_possible_operations);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Terminal item = getItem(position);
		holder.address.setText(item.address);

		// TextUtils.isEmpty treats both null and "" as no description, and the line is then
		// hidden.
		if (TextUtils.isEmpty(item.description)) {
			holder.place.setVisibility(View.GONE);
		} else {
			holder.place.setVisibility(View.VISIBLE);
			holder.place.setText(item.description);
		}

		if (item.distance != null) {
			// Rounded to whole meters. 850.4 gives 850 meters through the plural resource. 999.6
			// rounds to 1000 and moves to kilometers. Kilometers use integer division, so 1999
			// shows as 1.
			int distance = (int) Math.round(item.distance);
			String distanceText = distance < 1000
					? mResources.getQuantityString(R.plurals.meters, distance, distance)
					: mResources.getString(R.string.kilometers, (distance / 1000));
			holder.distance.setText(distanceText);
		} else {
			holder.distance.setText("");
		}

		// The panel and indicator are set for both states because recycled rows may come from the
		// other state.
		holder.panel.setVisibility(isOpened[position] ? View.VISIBLE : View.GONE);
		holder.indicator.setBackgroundResource(getIndicatorRes(position));

		// Detail text is built only for open rows. A closed row hides the panel, so stale child
		// text there is never seen.
		if (isOpened[position]) {

			// A schedule that fails to parse comes back as "" rather than null, so the schedule
			// line stays visible but empty.
			String scheduleString = getOperationsTime(position, item.operationTime);
			if (scheduleString != null) {
				holder.job.setText(scheduleString);
				holder.job.setVisibility(View.VISIBLE);
				holder.jobHint.setVisibility(View.VISIBLE);
			} else {
				holder.job.setVisibility(View.GONE);
				holder.jobHint.setVisibility(View.GONE);
			}

			String currencyString = getDelivery(item.outCurrencies);
			if (currencyString != null) {
				holder.delivery.setText(currencyString);
				holder.delivery.setVisibility(View.VISIBLE);
				holder.deliveryHint.setVisibility(View.VISIBLE);
			} else {
				holder.delivery.setVisibility(View.GONE);
				holder.deliveryHint.setVisibility(View.GONE);
			}

			String serviceString = getOperations(item.services);
			if (serviceString != null) {
				holder.operations.setText(serviceString);
				holder.operations.setVisibility(View.VISIBLE);
				holder.operationsHint.setVisibility(View.VISIBLE);
			} else {
				holder.operations.setVisibility(View.GONE);
				holder.operationsHint.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public void setPanelChange(int position) {
		// XOR with true toggles the flag: false becomes true and true becomes false.
		isOpened[position] ^= true;
		notifyDataSetChanged();
	}

	private String getOperations(List<String> data) {
		if (data == null || data.size() == 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder(data.size() * 2);
		// Entries are joined with newlines, with none after the last: ["A", "B"] gives "A\nB".
		for (int i = 0; i < data.size(); i++) {
			String operation = data.get(i);
			builder.append(operation);
			if (i != (data.size() - 1)) {
				builder.append("\n");
			}
		}
		return builder.toString();
	}

	private String getDelivery(List<String> data) {
		if (data == null || data.size() == 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder(data.size() * 2);
		for (String character : data) {
			builder.append(character);
			builder.append(", ");
		}
		// Removes the trailing separator: ["RUB", "USD"] builds "RUB, USD, " and returns "RUB,
		// USD".
		builder.replace(builder.length() - 2, builder.length(), "");

		return builder.toString();
	}

	private String getOperationsTime(int position, String time) {
		// Only the parsed Day arrays are cached. Converting them to periods and printing them
		// repeat on every bind.
		Day[] days = mCache.get(position);
		if (days == null) {
			try {
				days = mParser.parse(time);
			} catch (JSONException e) {
				e.printStackTrace();
				// The failure is not cached, so the same position is parsed again on its next
				// bind.
				return "";
			}
			mCache.put(position, days);
		}
		List<DayPeriod> dayPeriods = mParser.convert(days);
		return mParser.print(dayPeriods);
	}

	private int getIndicatorRes(int position) {
		// Open rows show ic_fold and closed rows show ic_unfold.
		return isOpened[position] ? R.drawable.ic_fold : R.drawable.ic_unfold;
	}

	private static class ViewHolder {
		TextView address;
		TextView distance;
		TextView place;
		View panel;
		View indicator;
		View jobHint;
		TextView job;
		View deliveryHint;
		TextView delivery;
		View operationsHint;
		TextView operations;
	}
}
