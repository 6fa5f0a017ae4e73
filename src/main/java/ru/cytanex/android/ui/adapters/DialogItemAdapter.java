/*
 * Shows a list of strings in a dialog, one text row each, and colours the selected position
 * differently from the rest. The selected index comes in through the constructor and can be
 * changed with setSelected.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import ru.cytanex.android.R;

public class DialogItemAdapter extends AbstractDialogItemAdapter<CharSequence> {

    private int mSelected;

    public DialogItemAdapter(Context context, int selected, CharSequence[] objects) {
        super(context, selected);
        // Arrays.asList wraps the given array as a fixed-size list backed by that array.
        setData(Arrays.asList(objects));
        mSelected = selected;
    }

    @Override
    public int getCount() {
        // A null dataset counts as empty, so the dialog shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CharSequence getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_rate_2, parent, false);
            holder = new ViewHolder();
            holder.tv = convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(mData.get(position));
        // Only the row whose position equals the stored selection gets the primary colour. For
        // example, with selection 2, rows 0, 1 and 3 are grey.
        int color = position == mSelected
                ? ContextCompat.getColor(getContext(), R.color.primary)
                : ContextCompat.getColor(getContext(), R.color.grey);
        holder.tv.setTextColor(color);

        return convertView;
    }

    @Override
    public void setSelected(int selected) {
        // Only stores the index. Rows already on screen keep their colours until getView runs for
        // them again.
        this.mSelected = selected;
    }

    @Override
    public int getSelected() {
        return mSelected;
    }

    public class ViewHolder {
        TextView tv;
    }
}
