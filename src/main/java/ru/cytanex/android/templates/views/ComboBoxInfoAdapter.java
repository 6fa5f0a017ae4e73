/*
 * Adapter for "combo_info" selector rows that show each item's value and description. Position 0
 * is a placeholder with no item, so the count is the list size plus one and items are shifted by
 * one. Every row is inflated fresh, without using convertView, and the dropdown hides the
 * placeholder and widens rows to the screen width.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.TemplateControl;

class ComboBoxInfoAdapter extends BaseAdapter {
    private List<TemplateControl.Item> mDataset;
    private final LayoutInflater mInflater;
    private final int mWidthPixels;

    public ComboBoxInfoAdapter(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.mWidthPixels = displayMetrics.widthPixels;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<TemplateControl.Item> data) {
        this.mDataset = data;
        // Unlike AccountComboBoxAdapter, setting data here notifies observers so the spinner
        // redraws.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data gives 1, just the placeholder row.
        return (this.mDataset != null ? this.mDataset.size() : 0) + 1;
    }

    @Override
    public TemplateControl.Item getItem(int position) {
        if (position == 0) {
            return null;
        } else if (this.mDataset != null && position < this.getCount()) {
            return this.mDataset.get(position - 1);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getEmptyView(parent);
        }
        TemplateControl.Item item = getItem(position);
        // Positions past the end have no item and get the empty layout.
        return item == null ? getEmptyView(parent) : getView(item, parent);
    }

    /**
     * Overload that builds an item row; the public getView chooses between it and the empty
     * layout.
     */
    private View getView(TemplateControl.Item item, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_template_combo_box, parent, false);
        TextView text = view.findViewById(R.id.text);
        TextView subText = view.findViewById(R.id.sub);

        text.setText(item.value);
        subText.setText(item.description);

        return view;
    }

    protected View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_combo_box_empty, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            return new View(mInflater.getContext());
        }

        convertView = getView(position, convertView, parent);
        convertView.setMinimumWidth(mWidthPixels);
        return convertView;
    }
}
