/*
 * Backs a drawer menu list with DrawerItem rows, inflating item_drawer and reusing rows through a
 * ViewHolder kept in the view tag. Selection is stored on the items themselves. setSelectedById
 * rewrites the flags and refreshes the list, and getView copies each flag to the title's selected
 * state. Row ids are the items' own ids.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.cytanex.android.R;

public class DrawerAdapter extends BaseAdapter {
	private final List<DrawerItem> mDataset;
	private final LayoutInflater mInflater;

	public DrawerAdapter(Context context, List<DrawerItem> mDataset) {
		this.mDataset = mDataset;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null dataset reports zero rows.
		if (mDataset == null){
			return 0;
		}
		return mDataset.size();
	}

	@Override
	public DrawerItem getItem(int position) {
		return mDataset.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mDataset.get(position).id;
	}

	/**
	 * Every item is rewritten, so only items whose id equals the argument end up selected. An id
	 * that matches none clears the whole selection.
	 */
	public void setSelectedById(int id){
		for (DrawerItem item: mDataset){
			item.selected = item.id == id;
		}
		notifyDataSetChanged();
	}

	public DrawerItem findById(int id) {
		// Linear scan that returns the first item with a matching id, or null if there is none.
		for (DrawerItem item: mDataset){
			if (item.id == id){
				return item;
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_drawer, parent, false);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.drawer_text);
			holder.icon = convertView.findViewById(R.id.drawer_icon);
			holder.badge = convertView.findViewById(R.id.text_badge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DrawerItem item = getItem(position);
		holder.title.setText(item.title);
		holder.title.setSelected(item.selected);
		// Visibility is set in both branches because a recycled row may still show an earlier
		// badge. INVISIBLE keeps the badge's space in the layout.
		if (item.badge != null) {
			holder.badge.setText(item.badge);
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.INVISIBLE);
		}
		holder.icon.setImageDrawable(ContextCompat.getDrawable(holder.icon.getContext(), item.imageResId));

		return convertView;
	}

	public static class ViewHolder {
		public TextView title;
		public ImageView icon;
		public TextView badge;
	}
}
